/*
 * Collects recent texts for one generation, which starts at 0 and rises by one on each reset.
 * append first calls expireIfIdle, so an idle period ends the generation before the new text is
 * checked. A caller must pass the generation it captured earlier: after a reset its texts no
 * longer match and are dropped.
 */
package app.postprocess;

import java.util.NoSuchElementException;

import app.dictation.ElapsedRealtimeFunction;
import c3.f_2;
import kotlin.jvm.functions.Function0;
import q3.p_2;
import q3.q_2;
import x2.h_2;

/**
 * Keeps the last five texts appended for the current generation, each trimmed and cut to at most
 * 1000 characters without ending on a lone high surrogate. The buffer is cleared and the
 * generation advanced on [reset] or after 30 minutes without activity.
 */
public final class RollingContextBuffer {
    public final h_2 buffer;
    public final Function0 clock;
    public long generation;
    public long lastActivity;
    public String lastText;

    public RollingContextBuffer() {
        this.clock = ElapsedRealtimeFunction.ELAPSED_REALTIME;
        this.lastActivity = ((Number) this.clock.invoke()).longValue();
        this.buffer = new h_2();
    }

    public final void reset() {
        this.buffer.clear();
        this.generation += 1;
        this.lastActivity = ((Number) this.clock.invoke()).longValue();
    }

    public final void expireIfIdle() {
        long now = ((Number) this.clock.invoke()).longValue();
        // With lastActivity at 1000 and now at 1801000, the gap is exactly 1800000 and the buffer
        // resets. Only a reset or an accepted append moves lastActivity forward.
        if (now - this.lastActivity >= 1800000) {
            reset();
        }
    }

    public final void append(Long generation, String text) {
        f_2.k("text", text);
        expireIfIdle();
        // While lastText is null, or when no generation is given, nothing is stored.
        if (this.lastText == null || generation == null) {
            return;
        }
        long j = this.generation;
        if (generation.longValue() == j) {
            // Text that is empty after p_2.B0 is ignored and does not count as activity.
            String trimmed = p_2.B0(text).toString();
            if (trimmed.length() == 0) {
                return;
            }
            String truncated = q_2.E0(1000, trimmed);
            if (truncated.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            // Cutting can split a surrogate pair: if the 1000th character is a high surrogate, the
            // text drops to 999 characters.
            if (Character.isHighSurrogate(truncated.charAt(p_2.a0(truncated)))) {
                int i = truncated.length() - 1;
                if (i < 0) {
                    i = 0;
                }
                truncated = q_2.E0(i, truncated);
            }
            h_2 entries = this.buffer;
            entries.e(truncated);
            // Adding first and trimming afterwards keeps five entries once the buffer is full.
            while (entries.f > 5) {
                entries.l();
            }
            this.lastActivity = ((Number) this.clock.invoke()).longValue();
            return;
        }
    }
}
