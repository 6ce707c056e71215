// The MutablePreferences constructor is internal to the datastore library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun PreferenceLoadContinuation(
  block: suspend MutablePreferences.() -> Unit,
  value: Preferences,
): Preferences {
  // Copies value's entries into a new map, so block's edits land only in the returned instance.
  val mutablePreferences = MutablePreferences(value.asMap().toMutableMap(), false)
  block(mutablePreferences)
  // Returned without the freeze() step that FlagSetContinuation applies.
  return mutablePreferences
}
