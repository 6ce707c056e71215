/*
 * Constants for recognising subtitle credits and outro phrases in transcripts: two phrase sets and
 * regexes for credit lines, sentence boundaries and word splitting. Entries mix escaped phrases
 * with English, French and German ones such as "thanks for watching" and "merci d'avoir regardé".
 * No regex sets an ignore-case option, so "Subtitles by" matches only after the text is
 * lowercased.
 */
package app.transcription;

import java.util.Set;

import androidx.emoji2.text.m_2;

import kotlin.text.Regex;

public abstract class TranscriptionPatterns {
    public static final Set OUTRO_PHRASES = m_2.y1(new String[]{"\u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0435\u043d\u0438\u0435 \u0441\u043b\u0435\u0434\u0443\u0435\u0442", "\u0441\u043f\u0430\u0441\u0438\u0431\u043e \u0437\u0430 \u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440", "\u0441\u043f\u0430\u0441\u0438\u0431\u043e \u0437\u0430 \u0432\u043d\u0438\u043c\u0430\u043d\u0438\u0435", "thanks for watching", "thanks for listening", "subscribe", "like and subscribe", "please subscribe", "subtitles by", "merci d'avoir regard\u00e9", "sous-titres", "untertitel"});
    public static final Set CLOSING_WORDS = m_2.y1(new String[]{"\u0441\u043f\u0430\u0441\u0438\u0431\u043e", "thank you", "vielen dank", "merci", "you"});
    /**
     * Anchored at the start after optional whitespace: one of the credit words, then a word
     * boundary, then anything. For example, "  subtitles: someone" matches through "subtitles",
     * while "my subtitles" does not.
     */
    public static final Regex SUBTITLE_CREDIT_PATTERN = new Regex("^\\s*(\u0441\u0443\u0431\u0442\u0438\u0442\u0440\u044b|\u0441\u0443\u0431\u0442\u0438\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435|\u0441\u0443\u0431\u0442\u0438\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0438 \u0440\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u044b|\u0440\u0435\u0434\u0430\u043a\u0442\u043e\u0440\\s+\u0441\u0443\u0431\u0442\u0438\u0442\u0440\u043e\u0432|\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043e\u0440[:.]?\\s+|subtitles?|closed captions?|sous-titres?|sous-titrage|untertitel(?:ung)?)\\b.*");
    /**
     * Matches when a word starting with the escaped stem and one of the two escaped whole words
     * both appear; the two alternatives cover the two possible orders.
     */
    public static final Regex EDITOR_CREDIT_PATTERN = new Regex(".*\\b\u0441\u0443\u0431\u0442\u0438\u0442\u0440\\w*.*\\b(\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043e\u0440|\u0440\u0435\u0434\u0430\u043a\u0442\u043e\u0440)\\b.*|.*\\b(\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043e\u0440|\u0440\u0435\u0434\u0430\u043a\u0442\u043e\u0440)\\b.*\\b\u0441\u0443\u0431\u0442\u0438\u0442\u0440\\w*.*");
    /**
     * Must cover the whole line: one opening form from the list, then the rest of the line without
     * a newline, then optional trailing whitespace. For example, "thank for watching!" matches,
     * because the s in thanks is optional and [^\n]* takes the "!".
     */
    public static final Regex CREDIT_LINE_PATTERN = new Regex("^\\s*(?:(?:\u0440\u0435\u0434\u0430\u043a\u0442\u043e\u0440\\s+)?(?:\u0441\u0443\u0431\u0442\u0438\u0442\u0440\u044b?|\u0441\u0443\u0431\u0442\u0438\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435)\\s+(?:\u0441\u043e\u0437\u0434\u0430(?:\u0432\u0430)?\u043b[\u0430\u0438\u043e]?|\u0441\u0434\u0435\u043b\u0430\u043b[\u0430\u0438\u043e]?|\u043f\u043e\u0434\u043e\u0433\u043d\u0430\u043b[\u0430\u0438\u043e]?|\u043f\u043e\u0434\u0433\u043e\u0442\u043e\u0432\u0438\u043b[\u0430\u0438\u043e]?|\u0432\u044b\u043f\u043e\u043b\u043d\u0438\u043b[\u0430\u0438\u043e]?|\u0440\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u043b[\u0430\u0438\u043e]?|\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u043b[\u0430\u0438\u043e]?|\u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0438\u043b[\u0430\u0438\u043e]?|\u043f\u0435\u0440\u0435\u0432(?:\u0451|\u0435)\u043b[\u0430\u0438\u043e]?|\u043d\u0430\u043f\u0438\u0441\u0430\u043b[\u0430\u0438\u043e]?|\u043e\u0444\u043e\u0440\u043c\u0438\u043b[\u0430\u0438\u043e]?|\u043f\u0440\u0438\u0441\u043b\u0430\u043b[\u0430\u0438\u043e]?)\\b|\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043e\u0440\\b\\s*[:.]?\\s*\\S+|\u0440\u0435\u0434\u0430\u043a\u0442\u043e\u0440\\s+(?:\u0441\u0443\u0431\u0442\u0438\u0442\u0440\u043e\u0432|\u0442\u0438\u0442\u0440\u043e\u0432)\\s+\\S+|subtitles?\\s+(?:by|created\\s+by|provided\\s+by|edited\\s+by|made\\s+by)\\b|closed\\s+captions?\\s+by\\b|sous-titres?\\s+(?:r\u00e9alis\u00e9s?\\s+par|de|par|cr\u00e9\u00e9s?\\s+par)\\b|sous-titrage\\b|untertitel(?:ung)?\\b|\u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0435\u043d\u0438\u0435\\s+\u0441\u043b\u0435\u0434\u0443\u0435\u0442\\b|\u0441\u043f\u0430\u0441\u0438\u0431\u043e\\s+\u0437\u0430\\s+(?:\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440|\u0432\u043d\u0438\u043c\u0430\u043d\u0438\u0435)\\b|thanks?\\s+for\\s+(?:watching|listening)\\b|(?:please\\s+|like\\s+and\\s+)?subscribe\\b|merci\\s+d'avoir\\s+regard[\u00e9e]\\b)[^\\n]*\\s*$");
    public static final Regex SENTENCE_BOUNDARY_PATTERN = new Regex("(?<=[.!?\u2026])(?<![\u0410-\u042f\u0401A-Z]\\.)\\s+");
    public static final Regex WORD_SPLIT_PATTERN = new Regex("[\\s,;.!?\u2026]+");
}
