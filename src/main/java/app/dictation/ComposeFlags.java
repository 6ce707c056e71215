/*
 * Holds six independent boolean options as an immutable value. equals is true only when all six
 * match. toString prints them as Flags(...) in declaration order.
 */
package app.dictation;

public final class ComposeFlags {
    public final boolean fix;
    public final boolean shorten;
    public final boolean emoji;
    public final boolean rhyme;
    public final boolean translate;
    public final boolean terminal;

    public ComposeFlags(boolean fix, boolean shorten, boolean emoji, boolean rhyme, boolean translate, boolean terminal) {
        this.fix = fix;
        this.shorten = shorten;
        this.emoji = emoji;
        this.rhyme = rhyme;
        this.translate = translate;
        this.terminal = terminal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComposeFlags)) {
            return false;
        }
        ComposeFlags composeFlags = (ComposeFlags) obj;
        return this.fix == composeFlags.fix && this.shorten == composeFlags.shorten && this.emoji == composeFlags.emoji && this.rhyme == composeFlags.rhyme && this.translate == composeFlags.translate && this.terminal == composeFlags.terminal;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields in declaration order, passing the multiplier 31 at each level and
        // ending with terminal, so two instances that are equal by equals give the same hash.
        return Boolean.hashCode(this.terminal) + ai.onnxruntime.b_2.g(this.translate, ai.onnxruntime.b_2.g(this.rhyme, ai.onnxruntime.b_2.g(this.emoji, ai.onnxruntime.b_2.g(this.shorten, Boolean.hashCode(this.fix) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "Flags(fix=" + this.fix + ", shorten=" + this.shorten + ", emoji=" + this.emoji + ", rhyme=" + this.rhyme + ", translate=" + this.translate + ", terminal=" + this.terminal + ")";
    }
}
