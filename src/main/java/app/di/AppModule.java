/*
 * Holds process-wide objects: ten f_2 holders, each built in the static block around one
 * ServiceProvider factory, plus an AudioManager behind a Kotlin lazy and plain fields for the
 * context and two Kotlin-facing shortcuts. The typed getters cast each holder's a() result to the
 * type its factory's kind builds.
 */
package app.di;

import android.content.Context;

import app.dictation.PendingTranscriptStore;
import app.dictation.ProcessingQueue;
import app.postprocess.ApiClient;
import app.settings.PrefsRepository;
import app.transcription.TranscriptionService;

import w2.f_2;

/**
 * Holders shared across the process, one per ServiceProvider kind and named after what it holds.
 */
public abstract class AppModule {
    public static final f_2 apiClient;
    /** The AudioManager the capture's media ducking and pausing go through. */
    public static final kotlin.Lazy<android.media.AudioManager> audioFocusManager = kotlin.LazyKt.lazy(() -> (android.media.AudioManager) AppModule.appContext.getSystemService(Context.AUDIO_SERVICE));
    /**
     * Null until assigned. audioFocusManager reads it on first value access, and kinds 1, 3, 4, 6,
     * 7 and, through them, 10 need it, so it must be set before any of these run.
     */
    public static Context appContext = null;
    public static final f_2 soundPlayer;
    public static final f_2 prefsRepository;
    public static final f_2 pendingTranscripts;
    public static final f_2 transcriptionRouter;
    public static final f_2 networkMonitor;
    public static final f_2 okHttpClient;
    public static final f_2 parkedStore;
    /**
     * The settings store (prefsRepository) and the transcription router (transcriptionRouter) for
     * Kotlin callers, assigned by DictationApp at start right after appContext.
     */
    public static PrefsRepository prefs = null;
    public static TranscriptionService transcriptionService = null;
    public static final f_2 updateChecker;
    public static final f_2 processingQueue;

    static {
        // Reading these factory constants initialises the ServiceProvider class, if that has not
        // happened yet.
        okHttpClient = new f_2(ServiceProvider.httpClientFactory);
        prefsRepository = new f_2(ServiceProvider.prefsRepositoryFactory);
        soundPlayer = new f_2(ServiceProvider.soundPlayerFactory);
        transcriptionRouter = new f_2(ServiceProvider.transcriptionRouterFactory);
        apiClient = new f_2(ServiceProvider.apiClientFactory);
        updateChecker = new f_2(ServiceProvider.updateCheckerFactory);
        networkMonitor = new f_2(ServiceProvider.networkMonitorFactory);
        parkedStore = new f_2(ServiceProvider.parkedStoreFactory);
        pendingTranscripts = new f_2(ServiceProvider.pendingTranscriptsFactory);
        processingQueue = new f_2(ServiceProvider.processingQueueFactory);
    }

    public static final ApiClient getApiClient() {
        // Each cast holds only while the holder's factory builds that type: ApiClient is kind 5,
        // PendingTranscriptStore kind 4, PrefsRepository kind 6 and ProcessingQueue kind 10.
        return (ApiClient) apiClient.a();
    }

    public static final PendingTranscriptStore getPendingTranscripts() {
        return (PendingTranscriptStore) pendingTranscripts.a();
    }

    public static final PrefsRepository getPrefsRepository() {
        return (PrefsRepository) prefsRepository.a();
    }

    public static final ProcessingQueue getProcessingQueue() {
        return (ProcessingQueue) processingQueue.a();
    }
}
