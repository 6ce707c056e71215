package app.flow

import androidx.datastore.preferences.core.Preferences
import app.settings.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The saved-actions-left switch as a flow over the settings store's data; off until stored on.
 */
class SavedActionsLeftFlag(data: Flow<Preferences>) : Flow<Boolean> {
    private val flag: Flow<Boolean> = data.map { it[PreferenceKeys.SAVED_ACTIONS_LEFT] ?: false }.distinctUntilChanged()

    override suspend fun collect(collector: FlowCollector<Boolean>) = flag.collect(collector)
}
