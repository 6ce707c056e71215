/*
 * Holds, in final fields, everything one queued audio clip carries: the audio file and
 * transcription settings, output formatting flags, vocabulary and replacement rules, six
 * post-processing switches with their model settings, nullable context, editor-session and parking
 * references, a nullable auto-send request, and an identity made of workId and createdAt. The full
 * constructor takes each value as given. The mask constructor first fills in defaults, drawing a
 * random UUID and a timestamp from the shared ProcessingQueue.lastCreatedAt. equals, hashCode and
 * toString each cover the same twenty fields in the constructor's parameter order.
 */
package app.dictation;

import c3.f_2;
import java.io.File;
import java.util.UUID;
import app.settings.ModelConfig;
import app.transcription.TranscriptionConfig;

public final class QueueItem {
    public final File audioFile;
    public final AutoSendRequest autoSendRequest;
    public final boolean addTrailingSpace;
    public final String workId;
    /**
     * Together with workId, this forms the same pair of values that WorkIdentity holds.
     */
    public final long createdAt;
    /**
     * contextToken and editorSessionToken are boxed Longs so they can be null; the mask
     * constructor yields null for them when bits 8192 and 16384 are set.
     */
    public final Long contextToken;
    public final Long editorSessionToken;
    public final String parkedId;
    public final String postProcessingVocabulary;
    public final ModelConfig ppPreferences;
    public final boolean ppFix;
    public final boolean ppShorten;
    public final boolean ppEmoji;
    public final boolean ppRhyme;
    public final boolean ppTranslate;
    public final boolean ppTerminal;
    public final String replacementRules;
    public final boolean singleWordStripPunctuation;
    public final TranscriptionConfig transcriptionConfig;
    public final String vocabulary;

    public QueueItem(File audioFile, TranscriptionConfig transcriptionConfig, boolean addTrailingSpace, boolean singleWordStripPunctuation, String vocabulary, ModelConfig ppPreferences, boolean ppFix, boolean ppShorten, boolean ppEmoji, boolean ppRhyme, boolean ppTranslate, boolean ppTerminal, String parkedId, Long contextToken, Long editorSessionToken, AutoSendRequest autoSendRequest, String workId, long createdAt, String postProcessingVocabulary, String replacementRules) {
        // The four String parameters vocabulary, workId, postProcessingVocabulary and
        // replacementRules each go through f_2.k with their own name before any field is assigned.
        // The other reference parameters get no such call here.
        f_2.k("vocabulary", vocabulary);
        f_2.k("workId", workId);
        f_2.k("postProcessingVocabulary", postProcessingVocabulary);
        f_2.k("replacementRules", replacementRules);
        this.audioFile = audioFile;
        this.transcriptionConfig = transcriptionConfig;
        this.addTrailingSpace = addTrailingSpace;
        this.singleWordStripPunctuation = singleWordStripPunctuation;
        this.vocabulary = vocabulary;
        this.ppPreferences = ppPreferences;
        this.ppFix = ppFix;
        this.ppShorten = ppShorten;
        this.ppEmoji = ppEmoji;
        this.ppRhyme = ppRhyme;
        this.ppTranslate = ppTranslate;
        this.ppTerminal = ppTerminal;
        this.parkedId = parkedId;
        this.contextToken = contextToken;
        this.editorSessionToken = editorSessionToken;
        this.autoSendRequest = autoSendRequest;
        this.workId = workId;
        this.createdAt = createdAt;
        this.postProcessingVocabulary = postProcessingVocabulary;
        this.replacementRules = replacementRules;
    }

    // Each set bit in defaultsMask replaces the matching trailing argument with its default value.
    public QueueItem(File audioFile, TranscriptionConfig transcriptionConfig, boolean addTrailingSpace, boolean singleWordStripPunctuation, String vocabulary, ModelConfig ppPreferences, boolean ppFix, boolean ppShorten, boolean ppEmoji, boolean ppRhyme, boolean ppTranslate, boolean ppTerminal, String parkedId, Long contextToken, Long editorSessionToken, AutoSendRequest autoSendRequest, String workId, long createdAt, String postProcessingVocabulary, String replacementRules, int defaultsMask) {
        // Only bits 12 to 19 are tested, mapping in order to parkedId (4096), contextToken (8192),
        // editorSessionToken (16384), autoSendRequest (32768), workId (65536), createdAt (131072),
        // postProcessingVocabulary (262144) and replacementRules (524288); no other bit changes
        // anything. Reference defaults are null and the two strings default to "". A set workId
        // bit draws a fresh random UUID. A set createdAt bit, and only that bit, replaces the
        // shared ProcessingQueue.lastCreatedAt through updateAndGet with a new
        // MonotonicTimeOperator and uses the result. For example, mask 196608 (65536 + 131072)
        // keeps every passed value except workId and createdAt.
        this(audioFile, transcriptionConfig, addTrailingSpace, singleWordStripPunctuation, vocabulary, ppPreferences, ppFix, ppShorten, ppEmoji, ppRhyme, ppTranslate, ppTerminal, (defaultsMask & 4096) != 0 ? null : parkedId, (defaultsMask & 8192) != 0 ? null : contextToken, (defaultsMask & 16384) != 0 ? null : editorSessionToken, (defaultsMask & 32768) != 0 ? null : autoSendRequest, (defaultsMask & 65536) != 0 ? randomWorkId() : workId, (defaultsMask & 131072) != 0 ? ProcessingQueue.lastCreatedAt.updateAndGet(new MonotonicTimeOperator()) : createdAt, (defaultsMask & 262144) != 0 ? "" : postProcessingVocabulary, (defaultsMask & 524288) != 0 ? "" : replacementRules);
    }

    /**
     * Builds the default workId from the string form of a random UUID; the string goes through
     * f_2.j before it is returned.
     */
    private static final String randomWorkId() {
        String string = UUID.randomUUID().toString();
        f_2.j("toString(...)", string);
        return string;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueueItem)) {
            return false;
        }
        QueueItem queueItem = (QueueItem) obj;
        if (!f_2.d(this.audioFile, queueItem.audioFile)) {
            return false;
        }
        if (!f_2.d(this.transcriptionConfig, queueItem.transcriptionConfig)) {
            return false;
        }
        if (this.addTrailingSpace != queueItem.addTrailingSpace) {
            return false;
        }
        if (this.singleWordStripPunctuation != queueItem.singleWordStripPunctuation) {
            return false;
        }
        if (!f_2.d(this.vocabulary, queueItem.vocabulary)) {
            return false;
        }
        if (!f_2.d(this.ppPreferences, queueItem.ppPreferences)) {
            return false;
        }
        if (this.ppFix != queueItem.ppFix) {
            return false;
        }
        if (this.ppShorten != queueItem.ppShorten) {
            return false;
        }
        if (this.ppEmoji != queueItem.ppEmoji) {
            return false;
        }
        if (this.ppRhyme != queueItem.ppRhyme) {
            return false;
        }
        if (this.ppTranslate != queueItem.ppTranslate) {
            return false;
        }
        if (this.ppTerminal != queueItem.ppTerminal) {
            return false;
        }
        if (!f_2.d(this.parkedId, queueItem.parkedId)) {
            return false;
        }
        if (!f_2.d(this.contextToken, queueItem.contextToken)) {
            return false;
        }
        if (!f_2.d(this.editorSessionToken, queueItem.editorSessionToken)) {
            return false;
        }
        if (!f_2.d(this.autoSendRequest, queueItem.autoSendRequest)) {
            return false;
        }
        if (!f_2.d(this.workId, queueItem.workId)) {
            return false;
        }
        if (this.createdAt != queueItem.createdAt) {
            return false;
        }
        if (!f_2.d(this.postProcessingVocabulary, queueItem.postProcessingVocabulary)) {
            return false;
        }
        return f_2.d(this.replacementRules, queueItem.replacementRules);
    }

    @Override
    public final int hashCode() {
        // audioFile, transcriptionConfig and replacementRules are hashed by direct calls, so
        // hashCode throws NullPointerException if any of them is null. ppPreferences, parkedId,
        // both tokens and autoSendRequest count as 0 when null.
        int result = this.audioFile.hashCode() * 31;
        result = (this.transcriptionConfig.hashCode() + result) * 31;
        result = ai.onnxruntime.b_2.g(this.addTrailingSpace, result, 31);
        result = ai.onnxruntime.b_2.g(this.singleWordStripPunctuation, result, 31);
        result = ai.onnxruntime.b_2.f(this.vocabulary, result, 31);
        ModelConfig ppPreferences = this.ppPreferences;
        result = (result + (ppPreferences == null ? 0 : ppPreferences.hashCode())) * 31;
        result = ai.onnxruntime.b_2.g(this.ppFix, result, 31);
        result = ai.onnxruntime.b_2.g(this.ppShorten, result, 31);
        result = ai.onnxruntime.b_2.g(this.ppEmoji, result, 31);
        result = ai.onnxruntime.b_2.g(this.ppRhyme, result, 31);
        result = ai.onnxruntime.b_2.g(this.ppTranslate, result, 31);
        result = ai.onnxruntime.b_2.g(this.ppTerminal, result, 31);
        String parkedId = this.parkedId;
        result = (result + (parkedId == null ? 0 : parkedId.hashCode())) * 31;
        Long contextToken = this.contextToken;
        result = (result + (contextToken == null ? 0 : contextToken.hashCode())) * 31;
        Long editorSessionToken = this.editorSessionToken;
        result = (result + (editorSessionToken == null ? 0 : editorSessionToken.hashCode())) * 31;
        AutoSendRequest autoSendRequest = this.autoSendRequest;
        result = (result + (autoSendRequest != null ? autoSendRequest.hashCode() : 0)) * 31;
        result = ai.onnxruntime.b_2.f(this.workId, result, 31);
        // Long.hashCode XORs the upper and lower 32 bits of createdAt, so a createdAt of 5
        // contributes 5 before the multiply.
        result = (Long.hashCode(this.createdAt) + result) * 31;
        result = ai.onnxruntime.b_2.f(this.postProcessingVocabulary, result, 31);
        // replacementRules is added last, with no multiply after it.
        return this.replacementRules.hashCode() + result;
    }

    @Override
    public final String toString() {
        File audioFile = this.audioFile;
        TranscriptionConfig transcriptionConfig = this.transcriptionConfig;
        boolean addTrailingSpace = this.addTrailingSpace;
        boolean singleWordStripPunctuation = this.singleWordStripPunctuation;
        String vocabulary = this.vocabulary;
        ModelConfig ppPreferences = this.ppPreferences;
        boolean ppFix = this.ppFix;
        boolean ppShorten = this.ppShorten;
        boolean ppEmoji = this.ppEmoji;
        boolean ppRhyme = this.ppRhyme;
        boolean ppTranslate = this.ppTranslate;
        boolean ppTerminal = this.ppTerminal;
        String parkedId = this.parkedId;
        Long contextToken = this.contextToken;
        Long editorSessionToken = this.editorSessionToken;
        AutoSendRequest autoSendRequest = this.autoSendRequest;
        String workId = this.workId;
        long createdAt = this.createdAt;
        String postProcessingVocabulary = this.postProcessingVocabulary;
        String replacementRules = this.replacementRules;
        StringBuilder sb = new StringBuilder("QueueItem(audioFile=");
        sb.append(audioFile);
        sb.append(", transcriptionConfig=");
        sb.append(transcriptionConfig);
        sb.append(", addTrailingSpace=");
        sb.append(addTrailingSpace);
        sb.append(", singleWordStripPunctuation=");
        sb.append(singleWordStripPunctuation);
        sb.append(", vocabulary=");
        sb.append(vocabulary);
        sb.append(", ppPreferences=");
        sb.append(ppPreferences);
        sb.append(", ppFix=");
        sb.append(ppFix);
        sb.append(", ppShorten=");
        sb.append(ppShorten);
        sb.append(", ppEmoji=");
        sb.append(ppEmoji);
        sb.append(", ppRhyme=");
        sb.append(ppRhyme);
        sb.append(", ppTranslate=");
        sb.append(ppTranslate);
        sb.append(", ppTerminal=");
        sb.append(ppTerminal);
        sb.append(", parkedId=");
        sb.append(parkedId);
        sb.append(", contextToken=");
        sb.append(contextToken);
        sb.append(", editorSessionToken=");
        sb.append(editorSessionToken);
        sb.append(", autoSendRequest=");
        sb.append(autoSendRequest);
        sb.append(", workId=");
        sb.append(workId);
        sb.append(", createdAt=");
        sb.append(createdAt);
        sb.append(", postProcessingVocabulary=");
        sb.append(postProcessingVocabulary);
        sb.append(", replacementRules=");
        sb.append(replacementRules);
        sb.append(")");
        return sb.toString();
    }
}
