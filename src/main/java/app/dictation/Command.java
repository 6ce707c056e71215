package app.dictation;

/**
 * What the Enter key does in the current editor: {@link EmptyCommand} sends a plain Enter key,
 * an {@link Action} runs the editor's IME action.
 */
public abstract class Command {
}
