package app.vocabulary;

/**
 * A row of the vocabulary list: a WordEntry or a ReplacementEntry.
 */
public interface VocabularyEntry {
}
