/*
 * Marks the microphone disclosure as accepted by writing TRUE under MIC_DISCLOSURE_ACCEPTED.
 * Nothing here can store false, so it only turns the flag on. i binds a new copy to the
 * preferences through j and runs its m at once.
 */
package app.settings;

import a3.e_2;
import androidx.emoji2.text.m_2;
import c3.i_2;
import app.functions.p_2;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import w2.h_2;

public final class SetMicDisclosureAccepted extends i_2 implements p_2 {
    public Object scope;

    @Override
    public final Object i(Object preferences, Object continuation) {
        // A first argument that is not a MutablePreferences makes the cast throw
        // ClassCastException.
        SetMicDisclosureAccepted lambda = (SetMicDisclosureAccepted) j((MutablePreferences) preferences, (e_2) continuation);
        kotlin.Unit unit = h_2.a;
        lambda.m(unit);
        return unit;
    }

    @Override
    public final e_2 j(Object scope, e_2 continuation) {
        // Built with arity 2, the same value the other setter blocks pass to their parent.
        SetMicDisclosureAccepted lambda = new SetMicDisclosureAccepted(2, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object m(Object result) {
        m_2.J1(result);
        // scope is null unless j bound it, and then the write throws NullPointerException.
        MutablePreferences scope = (MutablePreferences) this.scope;
        Preferences.Key key = PreferenceKeys.API_KEY;
        scope.set(PreferenceKeys.MIC_DISCLOSURE_ACCEPTED, Boolean.TRUE);

        return h_2.a;
    }

    public SetMicDisclosureAccepted(int arity, e_2 continuation) {
        super(arity, continuation);
    }
}
