/*
 * Strips reasoning blocks and trailing notes from a model reply in two stages. First, every tagged
 * reasoning block is removed at once and leading characters accepted by f_2.z are dropped. Then
 * repeated passes trim the text and apply each note pattern in list order until a pass changes
 * nothing or 16 passes have run. Both pattern fields are built in the static block, before
 * sanitize can run.
 */
package app.postprocess;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import c3.f_2;
import q3.d_2;
import q3.i_2;
import q3.j_2;
import q3.p_2;

/**
 * Cleans up a model response: removes reasoning blocks such as <think>...</think> and, in up to
 * 16 passes, trailing note/comment constructs and a trailing horizontal rule.
 */
public abstract class ResponseSanitizer {
    public static final List<i_2> NOTE_PATTERNS;

    public static final i_2 THINK_BLOCK_PATTERN;

    public static String sanitize(String text) {
        f_2.k("text", text);
        // Input for which p_2.g0 holds skips all processing and is returned as given.
        if (p_2.g0(text)) {
            return text;
        }
        Pattern thinkPattern = THINK_BLOCK_PATTERN.d;
        int i = 0;
        String cleaned = text;
        // The pattern is run twice, once to test and once to replace, so text without any block is
        // never copied.
        if (thinkPattern.matcher(text).find()) {
            String sanitized = thinkPattern.matcher(text).replaceAll("");
            f_2.j("replaceAll(...)", sanitized);
            int length = sanitized.length();
            int i2 = 0;
            CharSequence stripped;
            while (true) {
                if (i2 >= length) {
                    stripped = "";
                    break;
                }
                if (!f_2.z(sanitized.charAt(i2))) {
                    stripped = sanitized.subSequence(i2, sanitized.length());
                    break;
                }
                i2++;
            }
            String trimmed = stripped.toString();
            // When removing the blocks leaves only text for which p_2.g0 holds, the note passes
            // are skipped.
            if (p_2.g0(trimmed)) {
                return trimmed;
            }
            cleaned = trimmed;
        }
        // The cap of 16 passes bounds the work; text still holding strippable notes after that is
        // returned as it stands.
        while (i < 16) {
            String trimmedOnce = p_2.C0(cleaned).toString();
            if (f_2.d(trimmedOnce, cleaned)) {
                trimmedOnce = cleaned;
            }
            String newText = trimmedOnce;
            Iterator<i_2> it = NOTE_PATTERNS.iterator();
            while (it.hasNext()) {
                String replaced = it.next().d.matcher(newText).replaceAll("");
                f_2.j("replaceAll(...)", replaced);
                if (!f_2.d(replaced, newText)) {
                    newText = replaced;
                }
            }
            // The comparison is with the text at the start of the pass, so a pass that only
            // trimmed still counts as a change and leads to one more pass.
            if (f_2.d(newText, cleaned)) {
                return newText;
            }
            cleaned = newText;
            i++;
        }
        return cleaned;
    }

    static {
        Iterable entries = androidx.emoji2.text.m_2.y1(new j_2[]{j_2.IGNORE_CASE, j_2.DOT_MATCHES_ALL});
        int value = 0;
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            value |= ((j_2) ((d_2) it.next())).d;
        }
        // The backreference \1 requires the closing tag to match the opening one, and the lazy .*?
        // stops at the first such closing tag. With DOT_MATCHES_ALL a block may span lines;
        // UNICODE_CASE is added whenever CASE_INSENSITIVE is set, so case folding reaches beyond
        // ASCII.
        Pattern compile = Pattern.compile("<(think|thinking|reasoning|reason|thought|analysis)>.*?</\\1>", (value & Pattern.CASE_INSENSITIVE) != 0 ? value | Pattern.UNICODE_CASE : value);
        f_2.j("compile(...)", compile);
        THINK_BLOCK_PATTERN = new i_2(compile);
        // Trailing constructs to strip from end of response. Ordering within a pass: parenthesized
        // note first, then italic-asterisk note, then blank-line paragraph note, then trailing
        // horizontal rule. The labels cover Russian and English note words.
        String cyrillicLabels = "Примечание|примечание|Замечание|замечание|Комментарий|комментарий";
        String latinLabels = "Note|note|Comment|comment|Footnote|footnote|Caveat|caveat|Disclaimer|disclaimer";
        String noteLabel = "(?:" + cyrillicLabels + "|" + latinLabels + ")";
        // Each pattern needs a newline before the note and ends at $, so a note on the first line
        // is kept. For example, "Answer\n(Note: rough)" loses "\n(Note: rough)" and "Text\n---"
        // loses "\n---". A fullwidth colon counts like ":".
        NOTE_PATTERNS = androidx.emoji2.text.m_2.F0(new i_2[]{
                new i_2("\\n\\s*\\*?\\(\\s*" + noteLabel + "\\s*[:：][\\s\\S]*?\\)\\*?\\s*$"),
                new i_2("\\n\\s*[*_]" + noteLabel + "\\s*[:：][^\\n]*?[*_]\\s*$"),
                new i_2("\\n\\s*\\n\\s*" + noteLabel + "\\s*[:：][^\\n]*\\s*$"),
                new i_2("\\n\\s*[-*_]{3,}\\s*$"),
        });
    }
}
