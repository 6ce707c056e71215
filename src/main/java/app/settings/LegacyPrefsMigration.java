package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.datastore.core.DataMigration;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import java.util.Map;

/**
 * The settings store's migration from the legacy shared preferences: theme_prefs' app_theme and
 * every entry of advanced_options are copied into the store under their own names, types kept.
 * It runs only when the supplier reports legacy data, and an entry the store already holds is
 * not overwritten, so each value moves once. Those files stay where they are: their readers still
 * use them, so nothing is cleaned up.
 */
public final class LegacyPrefsMigration implements DataMigration<Preferences> {
    public final Context context;
    public final Function0 hasLegacyData;

    public LegacyPrefsMigration(Context context, Function0 hasLegacyData) {
        this.context = context;
        this.hasLegacyData = hasLegacyData;
    }

    @Override
    public final Object shouldMigrate(Preferences current, Continuation<? super Boolean> completion) {
        return (Boolean) hasLegacyData.invoke();
    }

    @Override
    public final Object migrate(Preferences current, Continuation<? super Preferences> completion) {
        MutablePreferences migrated = current.toMutablePreferences();
        SharedPreferences theme = context.getSharedPreferences("theme_prefs", 0);
        if (theme.contains("app_theme")) {
            copy(migrated, current, "app_theme", theme.getAll().get("app_theme"));
        }
        for (Map.Entry<String, ?> entry : context.getSharedPreferences("advanced_options", 0).getAll().entrySet()) {
            copy(migrated, current, entry.getKey(), entry.getValue());
        }
        return migrated.toPreferences();
    }

    /** The legacy files hold only flags (advanced_options) and a string (app_theme). */
    private static void copy(MutablePreferences migrated, Preferences current, String name, Object value) {
        if (value instanceof Boolean) {
            Preferences.Key<Boolean> key = PreferencesKeys.booleanKey(name);
            if (!current.contains(key)) migrated.set(key, (Boolean) value);
        } else if (value instanceof String) {
            Preferences.Key<String> key = PreferencesKeys.stringKey(name);
            if (!current.contains(key)) migrated.set(key, (String) value);
        }
    }

    @Override
    public final Object cleanUp(Continuation<? super Unit> completion) {
        return Unit.INSTANCE;
    }
}
