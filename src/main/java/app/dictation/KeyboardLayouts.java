/*
 * Defines the quick correction panel's per-language key layouts and four symbol pages as static
 * lists, and looks layouts up by language code. Most layouts are three rows of single-character
 * keys plus an extras list, built from strings by createLayout. createLayoutWithDefaults fills in
 * standard Latin rows, and two layouts are built by hand. nextLanguage cycles through the layouts
 * a user has enabled, and prependDottedCircle prepares key labels that start with a mark.
 */
package app.dictation;

import runtime.Checks;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Built-in keyboard layouts and symbol pages for the quick correction panel.
 */
public abstract class KeyboardLayouts {

    /**
     * Splits a string into one-character strings, one per UTF-16 char, so a character outside the
     * Basic Multilingual Plane would become two keys. An empty string gives an empty list, and a
     * null throws on length().
     */
    public static ArrayList toCharList(String str) {
        ArrayList arrayList = new ArrayList(str.length());
        for (int i = 0; i < str.length(); i++) {
            arrayList.add(String.valueOf(str.charAt(i)));
        }
        return arrayList;
    }

    /**
     * findLanguage returns the first layout whose code matches, so list order matters and codes
     * should stay unique. The Hindi rows are one string cut into rows of 11 keys. One Arabic key and
     * two Hindi extras hold two characters, so those lists are written as separate strings:
     * toCharList would split such a key in two.
     */
    public static final List languages = androidx.emoji2.text.m_2.F0(new QuickCorrectionLayout[]{
            createLayoutWithDefaults("en", "English \u00b7 QWERTY", null, null,
                    "\u00e1\u00e0\u00e2\u00e4\u00e6\u00e7\u00e9\u00e8\u00ea\u00eb\u00ed\u00ec\u00ee\u00ef\u00f1\u00f3\u00f2\u00f4\u00f6\u0153\u00fa\u00f9\u00fb\u00fc\u00ff", 28),
            createLayout("fr", "Fran\u00e7ais \u00b7 AZERTY", "azertyuiop", "qsdfghjklm", "wxcvbn",
                    "\u00e9\u00e8\u00ea\u00eb\u00e0\u00e2\u00e6\u00e7\u00ee\u00ef\u00f4\u0153\u00f9\u00fb\u00fc\u00ff"),
            createLayout("de", "Deutsch \u00b7 QWERTZ", "qwertzuiop\u00fc", "asdfghjkl\u00f6\u00e4", "yxcvbnm", "\u00df\u1e9e\u00e9\u00e8\u00e1\u00e0"),
            createLayoutWithDefaults("es", "Espa\u00f1ol \u00b7 QWERTY", null, "asdfghjkl\u00f1", "\u00e1\u00e9\u00ed\u00f3\u00fa\u00fc\u00bf\u00a1", 20),
            createLayoutWithDefaults("it", "Italiano \u00b7 QWERTY", null, null, "\u00e0\u00e8\u00e9\u00ec\u00ed\u00f2\u00f3\u00f9\u00fa", 28),
            createLayoutWithDefaults("pt", "Portugu\u00eas \u00b7 QWERTY", null, "asdfghjkl\u00e7",
                    "\u00e1\u00e0\u00e2\u00e3\u00e9\u00ea\u00ed\u00f3\u00f4\u00f5\u00fa\u00fc", 20),
            createLayoutWithDefaults("pl", "Polski \u00b7 QWERTY", null, null, "\u0105\u0107\u0119\u0142\u0144\u00f3\u015b\u017a\u017c", 28),
            createLayoutWithDefaults("fi", "Suomi \u00b7 QWERTY", "qwertyuiop\u00e5", "asdfghjkl\u00f6\u00e4", "\u0161\u017e\u00e9", 16),
            createLayout("tr", "T\u00fcrk\u00e7e \u00b7 Q", "qwertyu\u0131op\u011f\u00fc", "asdfghjkl\u015fi", "zxcvbnm\u00f6\u00e7", "\u00e2\u00ee\u00fb"),
            createLayout("el", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
                    "\u03c2\u03b5\u03c1\u03c4\u03c5\u03b8\u03b9\u03bf\u03c0",
                    "\u03b1\u03c3\u03b4\u03c6\u03b3\u03b7\u03be\u03ba\u03bb",
                    "\u03b6\u03c7\u03c8\u03c9\u03b2\u03bd\u03bc",
                    "\u03ac\u03ad\u03ae\u03af\u03cc\u03cd\u03ce\u03ca\u03cb\u0390\u03b0"),
            createLayout("be",
                    "\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f \u00b7 \u0419\u0426\u0423\u041a\u0415\u041d",
                    "\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u045e\u0437\u0445",
                    "\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d",
                    "\u044f\u0447\u0441\u043c\u0456\u0442\u044c\u0431\u044e", "\u0451\u2019"),
            createLayout("ru", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439 \u00b7 \u0419\u0426\u0423\u041a\u0415\u041d",
                    "\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445",
                    "\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d",
                    "\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e", "\u0451\u044a"),
            new QuickCorrectionLayout("hi", "\u0939\u093f\u0928\u094d\u0926\u0940", CollectionsKt.chunked(toCharList(
                    "\u0905\u0906\u0907\u0908\u0909\u090a\u090b\u090f\u0910\u0913\u0914\u0915\u0916\u0917\u0918\u0919\u091a\u091b\u091c\u091d\u091e\u091f\u0920\u0921\u0922\u0923\u0924\u0925\u0926\u0927\u0928\u092a\u092b\u092c\u092d\u092e\u092f\u0930\u0932\u0935\u0936\u0937\u0938\u0939"), 11),
                    new ArrayList(androidx.emoji2.text.m_2.F0(new String[]{"\u093e", "\u093f", "\u0940", "\u0941", "\u0942", "\u0943", "\u0947",
                            "\u0948", "\u094b", "\u094c", "\u0902", "\u0903", "\u0901", "\u094d", "\u093c", "\u0921\u093c", "\u0922\u093c", "\u0964", "\u0965"})), false),
            new QuickCorrectionLayout("ar", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
                    androidx.emoji2.text.m_2.F0(new List[]{
                            toCharList("\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u062f"),
                            toCharList("\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637"),
                            androidx.emoji2.text.m_2.F0(new String[]{
                                    "\u0626", "\u0621", "\u0624", "\u0631", "\u0644\u0627", "\u0649", "\u0629", "\u0648", "\u0632", "\u0638"})}),
                    toCharList("\u0630\u0623\u0625\u0622\u0624\u0626\u0621\u0649\u0629\u064e\u064f\u0650\u0651\u0652\u064b\u064c\u064d\u0640\u061f\u060c\u061b"), false)
    });

    /**
     * Four symbol pages of ten keys each, all made with toCharList.
     */
    public static final List symbolPages = androidx.emoji2.text.m_2.F0(new List[]{
            toCharList("1234567890"),
            toCharList("@#\u20ac$%&*+-="),
            toCharList("()[]{}<>_\\"),
            toCharList(".,?!:;\"'/|")
    });

    // Bits 4, 8, 16 and 32 of flags select the default rows and an empty extras list
    public static QuickCorrectionLayout createLayoutWithDefaults(String code, String name, String row1, String row2, String extras, int flags) {
        // Example: flags 28 is 4 + 8 + 16, so all three standard rows are used and any given row1
        // and row2 are ignored. Flags 20 keeps the given second row, and flags 16 keeps both given
        // rows and adds only the standard third row.
        String firstRow = row1;
        if ((flags & 4) != 0) {
            firstRow = "qwertyuiop";
        }
        String secondRow = row2;
        if ((flags & 8) != 0) {
            secondRow = "asdfghjkl";
        }
        // There is no row3 parameter, so without bit 16 the third row is null; every row must be
        // non-null by the time createLayout runs, because toCharList reads its length.
        String thirdRow = (flags & 16) != 0 ? "zxcvbnm" : null;
        if ((flags & 32) != 0) {
            extras = "";
        }
        return createLayout(code, name, firstRow, secondRow, thirdRow, extras);
    }

    /**
     * All three rows and the extras go through toCharList, so each key is one char; the final
     * constructor argument is true here, while the two hand-built layouts pass false.
     */
    public static QuickCorrectionLayout createLayout(String code, String name, String row1, String row2, String row3, String extras) {
        return new QuickCorrectionLayout(code, name, androidx.emoji2.text.m_2.F0(new List[]{toCharList(row1), toCharList(row2), toCharList(row3)}), toCharList(extras), true);
    }

    /**
     * Returns the layout after currentCode among the enabled codes, wrapping around, or null when
     * fewer than two distinct codes have a layout; unknown codes are dropped first. Example: codes
     * [en, fr, xx, en] give layouts [en, fr]; from fr the index is 1, and (1 + 1) % 2 = 0 gives
     * en.
     */
    public static QuickCorrectionLayout nextLanguage(String currentCode, List languageCodes) {
        Checks.checkNotNull("currentCode", currentCode);
        Checks.checkNotNull("languageCodes", languageCodes);
        ArrayList arrayList = new ArrayList();
        Iterator it = CollectionsKt.distinct(languageCodes).iterator();
        while (it.hasNext()) {
            QuickCorrectionLayout layout = findLanguage((String) it.next());
            if (layout != null) {
                arrayList.add(layout);
            }
        }
        if (arrayList.size() < 2) {
            return null;
        }
        Iterator it2 = arrayList.iterator();
        int i = 0;
        while (true) {
            if (it2.hasNext()) {
                if (Checks.areEqual(((QuickCorrectionLayout) it2.next()).code, currentCode)) {
                    break;
                }
                i++;
            } else {
                // A current code that is not among the layouts leaves -1, so (−1 + 1) % size
                // selects the first layout.
                i = -1;
                break;
            }
        }
        return (QuickCorrectionLayout) arrayList.get((i + 1) % arrayList.size());
    }

    public static QuickCorrectionLayout findLanguage(String code) {
        // Linear scan in list order; returns null when no layout has the code.
        for (Object item : languages) {
            QuickCorrectionLayout quickCorrectionLayout = (QuickCorrectionLayout) item;
            if (Checks.areEqual(quickCorrectionLayout.code, code)) {
                return quickCorrectionLayout;
            }
        }
        return null;
    }

    // Combining marks are shown on a dotted circle
    public static String prependDottedCircle(String str) {
        Checks.checkNotNull("value", str);
        // Only the first code point is checked, so a key that starts with a letter and then has a
        // mark is left unchanged, and an empty string throws. Types 6, 7 and 8 are
        // Character.NON_SPACING_MARK, ENCLOSING_MARK and COMBINING_SPACING_MARK.
        int type = Character.getType(str.codePointAt(0));
        return (type == 6 || type == 7 || type == 8) ? "\u25cc".concat(str) : str;
    }
}
