package d0;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

/**
 * Stands for androidx.core.text.BidiFormatter: {@code g} is the default instance, field {@code c}
 * its default text direction heuristic (FIRSTSTRONG_LTR), and {@code c(text, heuristic)} is
 * unicodeWrap(text, heuristic, true), handed on to the real formatter.
 */
public final class b_2 {
    public static final b_2 g = new b_2(BidiFormatter.getInstance());

    public final TextDirectionHeuristicCompat c = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    public final BidiFormatter formatter;

    public b_2(BidiFormatter formatter) {
        this.formatter = formatter;
    }

    public final CharSequence c(CharSequence text, TextDirectionHeuristicCompat heuristic) {
        return this.formatter.unicodeWrap(text, heuristic, true);
    }
}
