package app.settings;

import androidx.datastore.core.DataMigration;
import androidx.datastore.preferences.core.Preferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * The settings store's migration from the legacy shared preferences (theme_prefs, advanced_options).
 * It runs only when the supplier reports legacy data. Those files stay where they are: their
 * readers still use them, so the stored settings pass through unchanged and nothing is cleaned up.
 */
public final class IdleState implements DataMigration<Preferences> {
    public final Function0 hasLegacyData;

    public IdleState(Function0 hasLegacyData) {
        this.hasLegacyData = hasLegacyData;
    }

    @Override
    public final Object shouldMigrate(Preferences current, Continuation<? super Boolean> completion) {
        return (Boolean) hasLegacyData.invoke();
    }

    @Override
    public final Object migrate(Preferences current, Continuation<? super Preferences> completion) {
        return current;
    }

    @Override
    public final Object cleanUp(Continuation<? super Unit> completion) {
        return Unit.INSTANCE;
    }
}
