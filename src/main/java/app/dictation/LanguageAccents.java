/*
 * Supplies, per language code, a table from a base letter to the accented or related characters
 * offered for it. The table is built once when the class initializes, by calling buildAccentMap
 * with base-to-variants string pairs for each language. buildAccentMap splits each variants string
 * into single-character entries and keeps the pairs in the order given. Lookups read
 * accentsByLanguage by language code and then by base letter.
 */
package app.dictation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import w2.KeyValuePair;
import x2.PreferencesFactory;

public final class LanguageAccents {

    public static final Map accentsByLanguage = PreferencesFactory.mapOf(
        new KeyValuePair(
            "en",
            buildAccentMap(
                new KeyValuePair("a", "áàâäæ"),
                new KeyValuePair("c", "ç"),
                new KeyValuePair("e", "éèêë"),
                new KeyValuePair("i", "íìîï"),
                new KeyValuePair("n", "ñ"),
                new KeyValuePair("o", "óòôöœ"),
                new KeyValuePair("u", "úùûü"),
                new KeyValuePair("y", "ÿ")
            )
        ),
        new KeyValuePair(
            "fr",
            buildAccentMap(
                new KeyValuePair("a", "àâæ"),
                new KeyValuePair("c", "ç"),
                new KeyValuePair("e", "éèêë"),
                new KeyValuePair("i", "îï"),
                new KeyValuePair("o", "ôœ"),
                new KeyValuePair("u", "ùûü"),
                new KeyValuePair("y", "ÿ")
            )
        ),
        new KeyValuePair(
            "de",
            buildAccentMap(
                new KeyValuePair("a", "äáà"),
                new KeyValuePair("e", "éè"),
                new KeyValuePair("o", "ö"),
                new KeyValuePair("s", "ß"),
                new KeyValuePair("u", "ü")
            )
        ),
        new KeyValuePair(
            "es",
            buildAccentMap(
                new KeyValuePair("a", "á"),
                new KeyValuePair("e", "é"),
                new KeyValuePair("i", "í"),
                new KeyValuePair("n", "ñ"),
                new KeyValuePair("o", "ó"),
                new KeyValuePair("u", "úü")
            )
        ),
        new KeyValuePair(
            "it",
            buildAccentMap(
                new KeyValuePair("a", "à"),
                new KeyValuePair("e", "èé"),
                new KeyValuePair("i", "ìí"),
                new KeyValuePair("o", "òó"),
                new KeyValuePair("u", "ùú")
            )
        ),
        new KeyValuePair(
            "pt",
            buildAccentMap(
                new KeyValuePair("a", "áàâã"),
                new KeyValuePair("c", "ç"),
                new KeyValuePair("e", "éê"),
                new KeyValuePair("i", "í"),
                new KeyValuePair("o", "óôõ"),
                new KeyValuePair("u", "úü")
            )
        ),
        new KeyValuePair(
            "pl",
            buildAccentMap(
                new KeyValuePair("a", "ą"),
                new KeyValuePair("c", "ć"),
                new KeyValuePair("e", "ę"),
                new KeyValuePair("l", "ł"),
                new KeyValuePair("n", "ń"),
                new KeyValuePair("o", "ó"),
                new KeyValuePair("s", "ś"),
                new KeyValuePair("z", "źż")
            )
        ),
        new KeyValuePair(
            "fi",
            buildAccentMap(
                new KeyValuePair("a", "äå"),
                new KeyValuePair("e", "é"),
                new KeyValuePair("o", "ö"),
                new KeyValuePair("s", "š"),
                new KeyValuePair("z", "ž")
            )
        ),
        new KeyValuePair(
            "tr",
            buildAccentMap(
                new KeyValuePair("a", "â"),
                new KeyValuePair("g", "ğ"),
                new KeyValuePair("ı", "î"),
                new KeyValuePair("i", "î"),
                new KeyValuePair("o", "ö"),
                new KeyValuePair("s", "ş"),
                new KeyValuePair("u", "üû"),
                new KeyValuePair("c", "ç")
            )
        ),
        new KeyValuePair(
            "el",
            buildAccentMap(
                new KeyValuePair("\u03b1", "\u03ac"),
                new KeyValuePair("\u03b5", "\u03ad"),
                new KeyValuePair("\u03b7", "\u03ae"),
                new KeyValuePair("\u03b9", "\u03af\u03ca\u0390"),
                new KeyValuePair("\u03bf", "\u03cc"),
                new KeyValuePair("\u03c5", "\u03cd\u03cb\u03b0"),
                new KeyValuePair("\u03c9", "\u03ce"),
                new KeyValuePair("\u03c3", "\u03c2")
            )
        ),
        new KeyValuePair(
            "be",
            buildAccentMap(
                new KeyValuePair("\u0435", "\u0451"),
                new KeyValuePair("\u0443", "\u045e")
            )
        ),
        new KeyValuePair(
            "ru",
            buildAccentMap(
                new KeyValuePair("\u0435", "\u0451"),
                new KeyValuePair("\u044c", "\u044a")
            )
        ),
        new KeyValuePair(
            "hi",
            PreferencesFactory.mapOf(
                new KeyValuePair("\u0906", androidx.emoji2.text.m_2.E0("\u093e")),
                new KeyValuePair("\u0907", androidx.emoji2.text.m_2.E0("\u093f")),
                new KeyValuePair("\u0908", androidx.emoji2.text.m_2.E0("\u0940")),
                new KeyValuePair("\u0909", androidx.emoji2.text.m_2.E0("\u0941")),
                new KeyValuePair("\u090a", androidx.emoji2.text.m_2.E0("\u0942")),
                new KeyValuePair("\u090b", androidx.emoji2.text.m_2.E0("\u0943")),
                new KeyValuePair("\u090f", androidx.emoji2.text.m_2.E0("\u0947")),
                new KeyValuePair("\u0910", androidx.emoji2.text.m_2.E0("\u0948")),
                new KeyValuePair("\u0913", androidx.emoji2.text.m_2.E0("\u094b")),
                new KeyValuePair("\u0914", androidx.emoji2.text.m_2.E0("\u094c")),
                new KeyValuePair("\u0921", androidx.emoji2.text.m_2.E0("\u0921\u093c")),
                new KeyValuePair("\u0922", androidx.emoji2.text.m_2.E0("\u0922\u093c"))
            )
        ),
        new KeyValuePair(
            "ar",
            buildAccentMap(
                new KeyValuePair("\u0627", "\u0623\u0625\u0622"),
                new KeyValuePair("\u062f", "\u0630"),
                new KeyValuePair("\u0648", "\u0624"),
                new KeyValuePair("\u064a", "\u0626\u0649"),
                new KeyValuePair("\u0647", "\u0629")
            )
        )
    );

    // Maps each base letter to the list of its accented variants, one character per entry.
    public static LinkedHashMap buildAccentMap(KeyValuePair... pairs) {
        // H0 derives a capacity from the number of pairs; its exact result is not relied on beyond
        // the floor applied next.
        int capacity = androidx.emoji2.text.m_2.H0(pairs.length);
        // Any derived capacity below 16 is raised to 16, so small tables such as be or ru, with
        // two pairs each, still start at capacity 16.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        // Pairs are inserted in argument order, and the LinkedHashMap keeps that order for later
        // iteration.
        for (KeyValuePair keyValuePair : pairs) {
            String base = (String) keyValuePair.first;
            // Both halves are cast to String, so a pair holding any other type fails here with
            // ClassCastException.
            String accents = (String) keyValuePair.second;
            // Sized to the variant count, since exactly one entry is added per char.
            ArrayList variants = new ArrayList(accents.length());
            for (int i = 0; i < accents.length(); i++) {
                variants.add(String.valueOf(accents.charAt(i)));
            }
            // A repeated base key replaces the earlier list, keeping only the last pair's variants
            // while the key stays in its first position.
            linkedHashMap.put(base, variants);
        }
        // Returns the mutable map itself; callers share this instance through accentsByLanguage.
        return linkedHashMap;
    }
}
