package app.di;

import android.content.Context;

import app.dictation.PendingTranscriptStore;
import app.dictation.ProcessingQueue;
import app.postprocess.ApiClient;
import app.settings.PrefsRepository;
import app.transcription.TranscriptionService;

import w2.f_2;

/**
 * Holders shared across the process, one per ServiceProvider kind and named after what it holds,
 * except contextStore, which holds the settings store (a PrefsRepository), and database, which
 * holds the PendingTranscriptStore.
 */
public abstract class AppModule {
    public static final f_2 apiClient;
    /** The AudioManager the capture's media ducking and pausing go through. */
    public static final kotlin.Lazy<android.media.AudioManager> audioFocusManager = kotlin.LazyKt.lazy(() -> (android.media.AudioManager) AppModule.appContext.getSystemService(Context.AUDIO_SERVICE));
    /**
     * Must be assigned before reading any holder whose kind needs a Context, or that read throws.
     */
    public static Context appContext = null;
    public static final f_2 soundPlayer;
    public static final f_2 contextStore;
    public static final f_2 database;
    public static final f_2 transcriptionRouter;
    public static final f_2 networkMonitor;
    public static final f_2 okHttpClient;
    public static final f_2 parkedStore;
    /**
     * The settings store (contextStore) and the transcription router (transcriptionRouter) for
     * Kotlin callers, assigned by DictationApp at start right after appContext.
     */
    public static PrefsRepository prefs = null;
    public static TranscriptionService transcriptionService = null;
    public static final f_2 updateChecker;
    public static final f_2 processingQueue;

    static {
        ServiceProvider serviceProvider = ServiceProvider.httpClientFactory;
        okHttpClient = new f_2(serviceProvider);
        ServiceProvider serviceProvider2 = ServiceProvider.contextStoreFactory;
        contextStore = new f_2(serviceProvider2);
        ServiceProvider serviceProvider3 = ServiceProvider.soundPlayerFactory;
        soundPlayer = new f_2(serviceProvider3);
        ServiceProvider serviceProvider4 = ServiceProvider.transcriptionRouterFactory;
        transcriptionRouter = new f_2(serviceProvider4);
        ServiceProvider serviceProvider5 = ServiceProvider.apiClientFactory;
        apiClient = new f_2(serviceProvider5);
        ServiceProvider serviceProvider6 = ServiceProvider.updateCheckerFactory;
        updateChecker = new f_2(serviceProvider6);
        ServiceProvider serviceProvider7 = ServiceProvider.networkMonitorFactory;
        networkMonitor = new f_2(serviceProvider7);
        ServiceProvider serviceProvider8 = ServiceProvider.parkedStoreFactory;
        parkedStore = new f_2(serviceProvider8);
        ServiceProvider serviceProvider9 = ServiceProvider.databaseFactory;
        database = new f_2(serviceProvider9);
        ServiceProvider serviceProvider10 = ServiceProvider.processingQueueFactory;
        processingQueue = new f_2(serviceProvider10);
    }

    public static final ApiClient getApiClient() {
        return (ApiClient) apiClient.a();
    }

    public static final PendingTranscriptStore getDatabase() {
        return (PendingTranscriptStore) database.a();
    }

    public static final PrefsRepository getContextStore() {
        return (PrefsRepository) contextStore.a();
    }

    /**
     * The cast matches kind 10, which builds a ProcessingQueue from six other holders.
     */
    public static final ProcessingQueue getProcessingQueue() {
        return (ProcessingQueue) processingQueue.a();
    }
}
