/*
 * A Command subtype with no state; EMPTY is a shared ready-made instance.
 */
package app.dictation;

public final class EmptyCommand extends Command {
    public static final EmptyCommand EMPTY = new EmptyCommand();
}
