/*
 * One-argument function object whose mode picks one of three behaviours, each exposed as a shared
 * constant. The modes format a number's low byte as two lowercase hex digits, test whether a
 * ParkedEntry is in WAITING_NETWORK, or return a ParkedEntry's message.
 */
package app.dictation;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import collections.i_2;

public final class StateFunction extends i_2 implements Function1 {

    public static final StateFunction HEX_FORMATTER = new StateFunction(0);
    public static final StateFunction WAITING_NETWORK_CHECK = new StateFunction(1);
    public static final StateFunction MESSAGE_SELECTOR = new StateFunction(2);
    public final int mode;

    public StateFunction(int mode) {
        super(1);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.mode) {
            case 0: {
                // Masking with 0xFF maps negative bytes into 0..255, so -1 gives "ff" and 10 gives
                // "0a".
                String hex = String.format("%02x",
                        Arrays.copyOf(new Object[]{Integer.valueOf(((Number) argument).byteValue() & 0xFF)}, 1));
                c3.f_2.j("format(...)", hex);
                return hex;
            }
            case 1: {
                ParkedEntry entry = (ParkedEntry) argument;
                c3.f_2.k("it", entry);
                return entry.state == RequestState.WAITING_NETWORK;
            }
            // Every mode other than 0 and 1 lands here.
            default: {
                ParkedEntry entry = (ParkedEntry) argument;
                c3.f_2.k("it", entry);
                return entry.message;
            }
        }
    }
}
