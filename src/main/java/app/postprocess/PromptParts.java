package app.postprocess;

import c3.f_2;

/**
 * The system instruction and the user text of a chat prompt.
 */
public final class PromptParts {
    public final String systemInstruction;
    public final String userText;

    /**
     * userText is checked by f_2.k, but systemInstruction is stored without a check.
     */
    public PromptParts(String systemInstruction, String userText) {
        f_2.k("userText", userText);
        this.systemInstruction = systemInstruction;
        this.userText = userText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromptParts)) {
            return false;
        }
        PromptParts promptParts = (PromptParts) obj;
        if (!f_2.d(this.systemInstruction, promptParts.systemInstruction)) {
            return false;
        }
        if (!f_2.d(this.userText, promptParts.userText)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields as 31 * system + user (a missing system instruction counts 0), so
        // instances that are equal under equals share a hash.
        return this.userText.hashCode() + ((this.systemInstruction == null ? 0 : this.systemInstruction.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "PromptParts(systemInstruction=" + this.systemInstruction + ", userText=" + this.userText + ")";
    }
}
