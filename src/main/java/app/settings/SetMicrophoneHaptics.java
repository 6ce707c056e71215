/*
 * The write happens in m, on a copy that j makes and binds to the preferences passed to i; i runs
 * that copy straight away and returns Unit. Other key entries are left as they are.
 */
package app.settings;

import a3.e_2;
import androidx.emoji2.text.m_2;
import c3.i_2;
import app.functions.p_2;
import androidx.datastore.preferences.core.MutablePreferences;
import w2.h_2;

/**
 * Block that writes its stored value under MICROPHONE_HAPTICS in the preferences it is given.
 */
public final class SetMicrophoneHaptics extends i_2 implements p_2 {
    public Object scope;
    public final boolean value;

    public SetMicrophoneHaptics(boolean value, e_2 continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object i(Object preferences, Object continuation) {
        // A non-MutablePreferences argument fails the cast with ClassCastException.
        SetMicrophoneHaptics lambda = (SetMicrophoneHaptics) j((MutablePreferences) preferences, (e_2) continuation);
        kotlin.Unit unit = h_2.a;
        lambda.m(unit);
        return unit;
    }

    @Override
    public final e_2 j(Object scope, e_2 continuation) {
        // This instance is left unbound; only the copy holds scope.
        SetMicrophoneHaptics lambda = new SetMicrophoneHaptics(value, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object m(Object result) {
        m_2.J1(result);
        // If scope was never set through j it is null and set throws NullPointerException.
        MutablePreferences scope = (MutablePreferences) this.scope;
        scope.set(PreferenceKeys.MICROPHONE_HAPTICS, value);

        return h_2.a;
    }
}
