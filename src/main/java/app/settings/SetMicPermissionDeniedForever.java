package app.settings;

import a3.e_2;
import androidx.emoji2.text.m_2;
import c3.i_2;
import app.functions.p_2;
import app.preferences.b_2;
import app.preferences.f_2;
import w2.h_2;

/**
 * Block that writes its stored value to mic_permission_denied_forever in the preferences it is
 * given.
 */
public final class SetMicPermissionDeniedForever extends i_2 implements p_2 {
    public Object scope;
    public final boolean value;

    public SetMicPermissionDeniedForever(boolean value, e_2 continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object i(Object preferences, Object continuation) {
        SetMicPermissionDeniedForever lambda =
                (SetMicPermissionDeniedForever) j((b_2) preferences, (e_2) continuation);
        h_2 unit = h_2.a;
        lambda.m(unit);
        return unit;
    }

    @Override
    public final e_2 j(Object scope, e_2 continuation) {
        // The copy carries value, so every run writes the flag given at construction.
        SetMicPermissionDeniedForever lambda = new SetMicPermissionDeniedForever(value, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object m(Object result) {
        m_2.J1(result);
        b_2 scope = (b_2) this.scope;
        f_2 key = PreferenceKeys.ApiKey;
        // The value is written as given, so false clears the flag.
        scope.d(PreferenceKeys.MicPermissionDeniedForever, value);

        return h_2.a;
    }
}
