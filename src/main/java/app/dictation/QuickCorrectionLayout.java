/*
 * Immutable description of a correction keyboard for one language: its code, native name, key
 * rows, extra characters and whether the script has letter case. Equality, hashing and toString
 * cover all five fields. applyCase turns a key label to upper case using that language's locale,
 * but only when both the caller asks for it and the layout has case.
 */
package app.dictation;

import c3.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class QuickCorrectionLayout {
    public final String code;
    public final String nativeName;
    public final List rows;
    public final List extraCharacters;
    public final boolean hasCase;

    /**
     * Stores the given lists themselves, so later changes to them alter equals and hashCode.
     */
    public QuickCorrectionLayout(String str, String str2, List list, ArrayList list2, boolean z) {
        this.code = str;
        this.nativeName = str2;
        this.rows = list;
        this.extraCharacters = list2;
        this.hasCase = z;
    }

    /**
     * The flag z requests upper case, but it has effect only when hasCase is also true; otherwise
     * the value comes back unchanged.
     */
    public final String applyCase(String str, boolean z) {
        Intrinsics.checkNotNullParameter("value", str);
        if (!z || !this.hasCase) {
            return str;
        }
        // The locale is built from code, so locale-specific casing applies; with code "tr", "i"
        // becomes "İ" rather than "I".
        Locale locale = new Locale(this.code);
        String upperCase = str.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue("toUpperCase(...)", upperCase);
        return upperCase;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuickCorrectionLayout)) {
            return false;
        }
        QuickCorrectionLayout quickCorrectionLayout = (QuickCorrectionLayout) obj;
        return Intrinsics.areEqual(this.code, quickCorrectionLayout.code) && Intrinsics.areEqual(this.nativeName, quickCorrectionLayout.nativeName) && Intrinsics.areEqual(this.rows, quickCorrectionLayout.rows) && Intrinsics.areEqual(this.extraCharacters, quickCorrectionLayout.extraCharacters) && this.hasCase == quickCorrectionLayout.hasCase;
    }

    public final int hashCode() {
        // Mixes every field that equals compares, using 31 as the multiplier at each step and
        // adding hasCase last; nativeName enters through b_2.f.
        return Boolean.hashCode(this.hasCase) + ((this.extraCharacters.hashCode() + ((this.rows.hashCode() + ai.onnxruntime.b_2.f(this.nativeName, this.code.hashCode() * 31, 31)) * 31)) * 31);
    }

    public final String toString() {
        return "QuickCorrectionLayout(code=" + this.code + ", nativeName=" + this.nativeName + ", rows=" + this.rows + ", extraCharacters=" + this.extraCharacters
                + ", hasCase=" + this.hasCase + ")";
    }
}
