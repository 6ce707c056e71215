/*
 * Immutable value of six on and off flags, one per postprocessing action, compared and hashed
 * field by field. Two helpers build instances from a bitmask: the two-argument constructor sets
 * the first five flags to false and keeps terminalActive only when bit 0x20 is clear, and copy
 * keeps an old flag for each set bit and takes the new argument for each clear bit. For
 * terminalActive copy has no argument, so a clear bit gives false.
 */
package app.settings;

import ai.onnxruntime.b_2;

/**
 * Runtime state of the postprocessing action toggles.
 */
public final class ToggleStates {
    public final boolean fixActive;
    public final boolean shortenActive;
    public final boolean emojiActive;
    public final boolean rhymeActive;
    public final boolean translateActive;
    public final boolean terminalActive;

    // Bit 0x20 of the mask selects the default for terminalActive.
    public ToggleStates(boolean terminalActive, int mask) {
        // For example, mask 0 keeps the given terminalActive, and mask 0x20 gives all six flags
        // false.
        this(false, false, false, false, false, (mask & 0x20) != 0 ? false : terminalActive);
    }

    // Each set bit of the mask keeps the matching value of the given states.
    public static ToggleStates copy(ToggleStates states, boolean fixActive, boolean shortenActive,
            boolean emojiActive, boolean rhymeActive, boolean translateActive, int mask) {
        // Bits 1, 2, 4, 8 and 0x10 map to fix, shorten, emoji, rhyme and translate. For example,
        // mask 5 keeps fix and emoji from states and takes the other three from the arguments;
        // mask 0x3F returns a value equal to states.
        boolean fix = (mask & 1) != 0 ? states.fixActive : fixActive;
        boolean shorten = (mask & 2) != 0 ? states.shortenActive : shortenActive;
        boolean emoji = (mask & 4) != 0 ? states.emojiActive : emojiActive;
        boolean rhyme = (mask & 8) != 0 ? states.rhymeActive : rhymeActive;
        boolean translate = (mask & 0x10) != 0 ? states.translateActive : translateActive;
        // With bit 0x20 clear this flag is false, whatever states holds.
        boolean terminal = (mask & 0x20) != 0 ? states.terminalActive : false;
        return new ToggleStates(fix, shorten, emoji, rhyme, translate, terminal);
    }

    @Override
    public final boolean equals(Object other) {
        // Any other type, null included, fails the instanceof test and gives false; otherwise
        // every field must match.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToggleStates)) {
            return false;
        }
        ToggleStates states = (ToggleStates) other;
        if (fixActive != states.fixActive) {
            return false;
        }
        if (shortenActive != states.shortenActive) {
            return false;
        }
        if (emojiActive != states.emojiActive) {
            return false;
        }
        if (rhymeActive != states.rhymeActive) {
            return false;
        }
        if (translateActive != states.translateActive) {
            return false;
        }
        return terminalActive == states.terminalActive;
    }

    @Override
    public final int hashCode() {
        // Starts from the hash of fixActive times 31, folds in the next four flags in declaration
        // order, and adds terminalActive's hash last without a multiplier.
        int hash = Boolean.hashCode(fixActive) * 31;
        int hash1 = b_2.g(shortenActive, hash, 31);
        int hash2 = b_2.g(emojiActive, hash1, 31);
        int hash3 = b_2.g(rhymeActive, hash2, 31);
        int hash4 = b_2.g(translateActive, hash3, 31);
        return Boolean.hashCode(terminalActive) + hash4;
    }

    @Override
    public final String toString() {
        // Prints all six flags by name, in declaration order.
        return "ToggleStates(fixActive=" + fixActive + ", shortenActive=" + shortenActive + ", emojiActive="
                + emojiActive + ", rhymeActive=" + rhymeActive + ", translateActive=" + translateActive
                + ", terminalActive=" + terminalActive + ")";
    }

    public ToggleStates(boolean fixActive, boolean shortenActive, boolean emojiActive, boolean rhymeActive,
            boolean translateActive, boolean terminalActive) {
        this.fixActive = fixActive;
        this.shortenActive = shortenActive;
        this.emojiActive = emojiActive;
        this.rhymeActive = rhymeActive;
        this.translateActive = translateActive;
        this.terminalActive = terminalActive;
    }
}
