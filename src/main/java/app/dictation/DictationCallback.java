/*
 * Four-argument callback that casts its arguments and forwards them to the input method's
 * acceptDictation, returning that call's result.
 */
package app.dictation;

import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod;

import app.functions.r_2;
import collections.i_2;

public final class DictationCallback extends i_2 implements r_2 {

    public final DictationInputMethod inputMethod;

    public DictationCallback(DictationInputMethod dictationInputMethod) {
        super(4);
        this.inputMethod = dictationInputMethod;
    }

    @Override
    public final Object f(Object textValue, Object flagValue, Object numberValue, Object request) {
        c3.f_2.k("text", (String) textValue);
        // Wrong argument types throw ClassCastException, and a null numberValue throws
        // NullPointerException when longValue is read.
        return this.inputMethod.acceptDictation((String) textValue, (Boolean) flagValue, ((Number) numberValue).longValue(), (AutoSendRequest) request);
    }
}
