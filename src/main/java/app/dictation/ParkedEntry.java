package app.dictation;

import java.io.File;

import org.json.JSONObject;

import app.settings.ModelConfig;
import app.transcription.TranscriptionConfig;

/**
 * One parked recording: where its audio lies, its retry state, and what it is to be transcribed and
 * post-processed with. ParkedStore keeps it as a JSON sidecar (toJson here, ParkedEntryParser back).
 * Neither API key is stored: toQueueItem takes the transcription key and endpoint of the moment,
 * and the post-processing key is filled in when the item is processed.
 */
public final class ParkedEntry {
    public final String id;
    public final String audioPath;
    public final RequestState state;
    public final int attempts;
    public final boolean applyAi;
    public final boolean translate;
    public final String language;
    public final String provider;
    public final String model;
    public final String requestLanguage;
    public final String prompt;
    public final long durationMs;
    public final AiSettings aiSettings;
    public final ComposeFlags composeFlags;
    public final String queueItemId;
    public final long createdAt;
    public final String sourceApp;
    public final String inputHint;
    // The work id of the queue item this entry was parked from, under the names its readers use.
    public final String requestId;
    public final String sessionId;
    public final String key;
    public final String parkedWorkId;
    // The item's creation sequence, which orders entries and seeds ProcessingQueue.nextId.
    public final long sequenceId;
    public final long createdAtEpochMs;
    public final String message;

    public ParkedEntry(String id, String audioPath, RequestState state, int attempts, boolean applyAi, boolean translate, String language, String provider, String model, String requestLanguage, String prompt, long durationMs, AiSettings aiSettings, ComposeFlags composeFlags, String queueItemId, long createdAt, String sourceApp, String inputHint) {
        c3.f_2.k("id", id);
        c3.f_2.k("audioPath", audioPath);
        c3.f_2.k("state", state);
        c3.f_2.k("composeFlags", composeFlags);
        c3.f_2.k("queueItemId", queueItemId);
        this.id = id;
        this.audioPath = audioPath;
        this.state = state;
        this.attempts = attempts;
        this.applyAi = applyAi;
        this.translate = translate;
        this.language = language;
        this.provider = provider;
        this.model = model;
        this.requestLanguage = requestLanguage;
        this.prompt = prompt;
        this.durationMs = durationMs;
        this.aiSettings = aiSettings;
        this.composeFlags = composeFlags;
        this.queueItemId = queueItemId;
        this.createdAt = createdAt;
        this.sourceApp = sourceApp;
        this.inputHint = inputHint;
        this.requestId = queueItemId;
        this.sessionId = queueItemId;
        this.key = queueItemId;
        this.parkedWorkId = queueItemId;
        this.sequenceId = createdAt;
        this.createdAtEpochMs = createdAt;
        this.message = inputHint;
    }

    /**
     * A copy with another state and attempt count. A set bit 2 (state) or 3 (attempts) in mask keeps
     * the entry's own value instead of the one given.
     */
    public static ParkedEntry copyWith(ParkedEntry e, RequestState state, int attempts, int mask) {
        return new ParkedEntry(e.id, e.audioPath, (mask & 4) != 0 ? e.state : state, (mask & 8) != 0 ? e.attempts : attempts,
                e.applyAi, e.translate, e.language, e.provider, e.model, e.requestLanguage, e.prompt, e.durationMs,
                e.aiSettings, e.composeFlags, e.queueItemId, e.createdAt, e.sourceApp, e.inputHint);
    }

    public static ParkedEntry copy(ParkedEntry e, RequestState state, int attempts, int mask) {
        return copyWith(e, state, attempts, mask);
    }

    /** The sidecar text; the keys are the ones ParkedEntryParser reads. */
    public final String toJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("id", id).put("audioPath", audioPath).put("state", state.name()).put("attempts", attempts)
                    .put("applyAi", applyAi).put("translate", translate).put("language", language)
                    .put("provider", provider).put("model", model).put("requestLanguage", requestLanguage)
                    .put("prompt", prompt).put("durationMs", durationMs);
            if (aiSettings != null) {
                root.put("aiSettings", new JSONObject().put("provider", aiSettings.provider)
                        .put("endpoint", aiSettings.endpoint).put("model", aiSettings.model)
                        .put("temperature", (double) aiSettings.temperature).put("promptFix", aiSettings.promptFix)
                        .put("promptShorten", aiSettings.promptShorten).put("promptEmoji", aiSettings.promptEmoji)
                        .put("promptSuffix", aiSettings.promptSuffix).put("translateLang", aiSettings.translateLang)
                        .put("translateModel", aiSettings.translateModel)
                        .put("terminalVisible", aiSettings.terminalVisible));
            }
            root.put("composeFlags", new JSONObject().put("fix", composeFlags.fix).put("shorten", composeFlags.shorten)
                    .put("emoji", composeFlags.emoji).put("rhyme", composeFlags.rhyme)
                    .put("translate", composeFlags.translate).put("terminal", composeFlags.terminal));
            root.put("queueItemId", queueItemId).put("createdAt", createdAt)
                    .put("sourceApp", sourceApp == null ? JSONObject.NULL : sourceApp)
                    .put("inputHint", inputHint == null ? JSONObject.NULL : inputHint);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return root.toString();
    }

    /**
     * The queue item that retries this entry, under the same work id and creation sequence, with the
     * transcription key and endpoint given (a blank endpoint keeps the one it was parked with).
     */
    public final QueueItem toQueueItem(String apiKey, String endpoint) {
        String url = endpoint == null || endpoint.isEmpty() ? provider : endpoint;
        TranscriptionConfig config = new TranscriptionConfig(apiKey, url, model, requestLanguage, prompt,
                inputHint == null ? "" : inputHint, durationMs);
        AiSettings ai = aiSettings;
        ModelConfig modelConfig = applyAi && ai != null
                ? new ModelConfig(true, ai.provider, "", ai.endpoint, ai.model, ai.temperature, ai.promptFix,
                        ai.promptShorten, ai.promptEmoji, ai.promptSuffix, ai.translateLang, ai.translateModel,
                        ai.terminalVisible, false)
                : null;
        return new QueueItem(new File(audioPath), config, true, false, inputHint == null ? "" : inputHint, modelConfig,
                composeFlags.fix, composeFlags.shorten, composeFlags.emoji, composeFlags.rhyme, composeFlags.translate,
                composeFlags.terminal, id, null, null, null, queueItemId, createdAt, "", "");
    }
}
