package app.dictation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a parked-recording sidecar back into a ParkedEntry. The keys are those ParkedEntry.toJson
 * writes, one per constructor argument; aiSettings may be null, as may sourceApp and inputHint.
 * A malformed sidecar throws, and ParkedStore turns that into a failed Result.
 */
public final class ParkedEntryParser {

    private ParkedEntryParser() {
    }

    public static ParkedEntry parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject ai = root.optJSONObject("aiSettings");
        AiSettings aiSettings = ai == null ? null : new AiSettings(ai.getString("provider"), ai.getString("endpoint"),
                ai.getString("model"), (float) ai.getDouble("temperature"), ai.getString("promptFix"),
                ai.getString("promptShorten"), ai.getString("promptEmoji"), ai.getString("promptSuffix"),
                ai.getString("translateLang"), ai.getString("translateModel"), ai.getBoolean("terminalVisible"));
        JSONObject flags = root.getJSONObject("composeFlags");
        ComposeFlags composeFlags = new ComposeFlags(flags.getBoolean("fix"), flags.getBoolean("shorten"),
                flags.getBoolean("emoji"), flags.getBoolean("rhyme"), flags.getBoolean("translate"),
                flags.getBoolean("terminal"));
        return new ParkedEntry(root.getString("id"), root.getString("audioPath"),
                RequestState.valueOf(root.getString("state")), root.getInt("attempts"), root.getBoolean("applyAi"),
                root.getBoolean("translate"), root.getString("language"), root.getString("provider"),
                root.getString("model"), root.getString("requestLanguage"), root.getString("prompt"),
                root.getLong("durationMs"), aiSettings, composeFlags, root.getString("queueItemId"),
                root.getLong("createdAt"), optString(root, "sourceApp"), optString(root, "inputHint"));
    }

    // JSON null or an absent key reads as null, not as the text "null".
    private static String optString(JSONObject root, String key) throws JSONException {
        return root.isNull(key) ? null : root.getString(key);
    }
}
