package app.settings;

import a3.e_2;
import androidx.emoji2.text.m_2;
import c3.i_2;
import app.functions.p_2;
import app.preferences.b_2;
import app.preferences.f_2;
import w2.h_2;

/**
 * Block that sets mic_disclosure_accepted to true in the preferences it is given.
 */
public final class SetMicDisclosureAccepted extends i_2 implements p_2 {
    public Object scope;

    @Override
    public final Object i(Object preferences, Object continuation) {
        // A fresh copy is bound to the preferences through j and its body runs at once with the
        // unit value.
        SetMicDisclosureAccepted lambda = (SetMicDisclosureAccepted) j((b_2) preferences, (e_2) continuation);
        h_2 unit = h_2.a;
        lambda.m(unit);
        return unit;
    }

    @Override
    public final e_2 j(Object scope, e_2 continuation) {
        SetMicDisclosureAccepted lambda = new SetMicDisclosureAccepted(2, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object m(Object result) {
        m_2.J1(result);
        b_2 scope = (b_2) this.scope;
        f_2 key = PreferenceKeys.ApiKey;
        // Always writes true; this block carries no value.
        scope.d(PreferenceKeys.MicDisclosureAccepted, Boolean.TRUE);

        return h_2.a;
    }

    public SetMicDisclosureAccepted(int arity, e_2 continuation) {
        super(arity, continuation);
    }
}
