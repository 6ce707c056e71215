package app.vocabulary

import androidx.datastore.preferences.core.edit
import app.settings.PrefsRepository
import app.settings.store
import app.settings.writeRules
import org.json.JSONArray
import org.json.JSONObject

/** Validates the rules and stores them as a JSON array of source/target objects. */
suspend fun PrefsRepository.saveRules(rules: List<Rule>) {
  // Invalid rules throw before anything is written, so the stored rules stay unchanged.
  require(RuleValidationKt.validateRules(rules).isEmpty()) { "Invalid replacement rules" }
  val snapshot = JSONArray().also { array ->
    rules.forEach { array.put(JSONObject().put("source", it.source).put("target", it.target)) }
  }.toString()
  store(context).edit { it.writeRules(snapshot) }
}
