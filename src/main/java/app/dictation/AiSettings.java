/*
 * Holds one immutable set of AI text-processing settings: provider, endpoint and model, a
 * temperature, four prompt strings, a translation language and model, and a terminal visibility
 * flag. All eleven fields are public and final, so an instance never changes after construction.
 * Equality, hashing and the text form each cover the same eleven fields, which keeps equal
 * instances hashing alike.
 */
package app.dictation;

public final class AiSettings {
    public final String provider;
    public final String endpoint;
    public final String model;
    public final float temperature;
    public final String promptFix;
    public final String promptShorten;
    public final String promptEmoji;
    public final String promptSuffix;
    public final String translateLang;
    public final String translateModel;
    public final boolean terminalVisible;

    /**
     * Each of the nine String parameters passes checkNotNullParameter before the first field is
     * assigned, so a failed check happens ahead of any state being set; temperature and
     * terminalVisible are primitives and cannot be null.
     */
    public AiSettings(String provider, String endpoint, String model, float temperature, String promptFix, String promptShorten, String promptEmoji, String promptSuffix, String translateLang, String translateModel, boolean terminalVisible) {
        runtime.Intrinsics.checkNotNullParameter("provider", provider);
        runtime.Intrinsics.checkNotNullParameter("endpoint", endpoint);
        runtime.Intrinsics.checkNotNullParameter("model", model);
        runtime.Intrinsics.checkNotNullParameter("promptFix", promptFix);
        runtime.Intrinsics.checkNotNullParameter("promptShorten", promptShorten);
        runtime.Intrinsics.checkNotNullParameter("promptEmoji", promptEmoji);
        runtime.Intrinsics.checkNotNullParameter("promptSuffix", promptSuffix);
        runtime.Intrinsics.checkNotNullParameter("translateLang", translateLang);
        runtime.Intrinsics.checkNotNullParameter("translateModel", translateModel);
        this.provider = provider;
        this.endpoint = endpoint;
        this.model = model;
        this.temperature = temperature;
        this.promptFix = promptFix;
        this.promptShorten = promptShorten;
        this.promptEmoji = promptEmoji;
        this.promptSuffix = promptSuffix;
        this.translateLang = translateLang;
        this.translateModel = translateModel;
        this.terminalVisible = terminalVisible;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument also fails the instanceof test, so equals(null) returns false.
        if (!(obj instanceof AiSettings)) {
            return false;
        }
        AiSettings aiSettings = (AiSettings) obj;
        // The && chain runs in declaration order and stops at the first mismatch. Strings go
        // through areEqual; temperature uses Float.compare rather than ==, so two NaN temperatures
        // count as equal while 0.0f and -0.0f count as different.
        return runtime.Intrinsics.areEqual(this.provider, aiSettings.provider) && runtime.Intrinsics.areEqual(this.endpoint, aiSettings.endpoint) && runtime.Intrinsics.areEqual(this.model, aiSettings.model) && Float.compare(this.temperature, aiSettings.temperature) == 0 && runtime.Intrinsics.areEqual(this.promptFix, aiSettings.promptFix) && runtime.Intrinsics.areEqual(this.promptShorten, aiSettings.promptShorten) && runtime.Intrinsics.areEqual(this.promptEmoji, aiSettings.promptEmoji) && runtime.Intrinsics.areEqual(this.promptSuffix, aiSettings.promptSuffix) && runtime.Intrinsics.areEqual(this.translateLang, aiSettings.translateLang) && runtime.Intrinsics.areEqual(this.translateModel, aiSettings.translateModel) && this.terminalVisible == aiSettings.terminalVisible;
    }

    public int hashCode() {
        // Every field that equals compares is folded in, with provider's hash times 31 as the
        // seed, temperature added through Float.hashCode and the terminalVisible hash added last.
        // Float.hashCode treats NaN and signed zero the same way Float.compare does, so instances
        // that are equal always get the same hash.
        return Boolean.hashCode(this.terminalVisible) + ai.onnxruntime.b_2.f(this.translateModel, ai.onnxruntime.b_2.f(this.translateLang, ai.onnxruntime.b_2.f(this.promptSuffix, ai.onnxruntime.b_2.f(this.promptEmoji, ai.onnxruntime.b_2.f(this.promptShorten, ai.onnxruntime.b_2.f(this.promptFix, (ai.onnxruntime.b_2.f(this.model, ai.onnxruntime.b_2.f(this.endpoint, this.provider.hashCode() * 31, 31), 31) + Float.hashCode(this.temperature)) * 31, 31), 31), 31), 31), 31), 31);
    }

    /**
     * Writes all eleven fields as name=value pairs in declaration order inside one parenthesised
     * string; prompt texts and the endpoint appear in full.
     */
    public String toString() {
        String provider = this.provider;
        String endpoint = this.endpoint;
        String model = this.model;
        float temperature = this.temperature;
        String promptFix = this.promptFix;
        String promptShorten = this.promptShorten;
        String promptEmoji = this.promptEmoji;
        String promptSuffix = this.promptSuffix;
        String translateLang = this.translateLang;
        String translateModel = this.translateModel;
        boolean terminalVisible = this.terminalVisible;
        StringBuilder sb = new StringBuilder();
        sb.append("Pp(provider=");
        sb.append(provider);
        sb.append(", endpoint=");
        sb.append(endpoint);
        sb.append(", model=");
        sb.append(model);
        sb.append(", temperature=");
        sb.append(temperature);
        sb.append(", promptFix=");
        sb.append(promptFix);
        sb.append(", promptShorten=");
        sb.append(promptShorten);
        sb.append(", promptEmoji=");
        sb.append(promptEmoji);
        sb.append(", promptSuffix=");
        sb.append(promptSuffix);
        sb.append(", translateLang=");
        sb.append(translateLang);
        sb.append(", translateModel=");
        sb.append(translateModel);
        sb.append(", terminalVisible=");
        sb.append(terminalVisible);
        sb.append(")");
        return sb.toString();
    }
}
