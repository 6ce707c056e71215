package app.flow;

import app.functions.BinaryFunction;

import kotlin.coroutines.Continuation;

/**
 * Stands for androidx.datastore.core.DataStore (of Preferences): collect is updateData, dataStore
 * is getData. Only the in-tree copy of PreferenceDataStore (app/preferences/DelegatingFlow)
 * implements it; the app's store is the real PreferenceDataStore (app/settings/SettingsStore).
 */
public interface Flow {
    Object collect(BinaryFunction transform, Continuation continuation);

    kotlinx.coroutines.flow.Flow dataStore();
}
