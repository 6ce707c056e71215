// freeze() is internal to the datastore library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun FlagSetContinuation(
  block: suspend Preferences.() -> Preferences,
  value: Preferences,
): Preferences {
  // block must return a MutablePreferences; any other Preferences makes the cast below throw
  // ClassCastException.
  val transformed = block(value)
  // Lock the returned instance against further edits
  (transformed as MutablePreferences).freeze()
  return transformed
}
