/*
 * Builds one shared object per kind when invoke() runs, and reads the objects it depends on back
 * through AppModule's holders. Kinds 5, 8 and 9 take the HTTP client that kind 2 builds, and kind
 * 10 assembles a ProcessingQueue from kinds 9, 5, 3, 1, 6 and 4, so it needs the application
 * context indirectly. Kind 0 builds nothing and returns Unit.
 */
package app.di;

import android.content.Context;

import app.audio.RecordingSoundPlayer;
import app.dictation.JobTimeoutCanceller;
import app.dictation.ParkedStore;
import app.dictation.PendingTranscriptStore;
import app.dictation.ProcessingQueue;
import kotlin.jvm.functions.Function0;
import app.postprocess.ApiClient;
import app.settings.PrefsRepository;
import app.transcription.TranscriptionClient;
import app.transcription.TranscriptionService;
import app.transcription.Transcriber;
import app.update.UpdateChecker;

import dns.NetworkMonitor;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import kotlin.Unit;

/** Lazy initializers for the app's shared objects; {@link #kind} selects which one is built. */
public final class ServiceProvider extends Lambda implements Function0 {
    /**
     * Each constant wraps one kind and is named after what invoke() builds for it, except kind 0,
     * which starts the queue's timeout canceller. Kinds 1, 3, 4, 6 and 7 need AppModule.appContext
     * to be set first.
     */
    public static final ServiceProvider startupLauncher = new ServiceProvider(0);
    public static final ServiceProvider networkMonitorFactory = new ServiceProvider(1);
    public static final ServiceProvider httpClientFactory = new ServiceProvider(2);
    public static final ServiceProvider parkedStoreFactory = new ServiceProvider(3);
    public static final ServiceProvider pendingTranscriptsFactory = new ServiceProvider(4);
    public static final ServiceProvider apiClientFactory = new ServiceProvider(5);
    public static final ServiceProvider prefsRepositoryFactory = new ServiceProvider(6);
    public static final ServiceProvider soundPlayerFactory = new ServiceProvider(7);
    public static final ServiceProvider updateCheckerFactory = new ServiceProvider(8);
    public static final ServiceProvider transcriptionRouterFactory = new ServiceProvider(9);
    public static final ServiceProvider processingQueueFactory = new ServiceProvider(10);
    /**
     * Fixed at construction; it picks the branch in invoke().
     */
    public final int kind;

    public ServiceProvider(int kind) {
        // Kotlin's Lambda takes the function's arity, which is zero for a Function0.
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reads the queue through its holder, then passes a lambda that builds a
                // JobTimeoutCanceller over that queue and runs it with the continuation it is
                // given; invoke itself returns Unit.
                ProcessingQueue processingQueue = AppModule.getProcessingQueue();
                c3.f_2.A(processingQueue.scope, null, null, (scope, continuation) -> new JobTimeoutCanceller(processingQueue).run((kotlin.coroutines.Continuation) continuation), 3);
                return Unit.INSTANCE;
            case 1:
                Context context5 = AppModule.appContext;
                if (context5 != null) {
                    return new NetworkMonitor(context5);
                }
                // With no context, the call naming the field runs, and if it returns, throw null
                // raises a NullPointerException, so no object is built without a context.
                c3.f_2.L("appContext");
                throw null;
            case 2:
                // Each read or write may wait up to 60 s, but a whole call, redirects included,
                // stops at 180 s, so four 50 s reads cannot finish. Connecting gets 30 s, and
                // redirects between HTTP and HTTPS are not followed.
                return new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).callTimeout(180L, TimeUnit.SECONDS).followSslRedirects(false).build();
            case 3:
                Context context4 = AppModule.appContext;
                if (context4 != null) {
                    return new ParkedStore(context4);
                }
                c3.f_2.L("appContext");
                throw null;
            case 4:
                Context context3 = AppModule.appContext;
                if (context3 != null) {
                    return new PendingTranscriptStore(context3);
                }
                c3.f_2.L("appContext");
                throw null;
            case 5:
                // ApiClient here, and UpdateChecker in kind 8, take their client from the
                // okHttpClient holder instead of building one.
                OkHttpClient client2 = (OkHttpClient) AppModule.okHttpClient.a();
                return new ApiClient(client2);
            case 6:
                Context context2 = AppModule.appContext;
                if (context2 != null) {
                    return new PrefsRepository(context2);
                }
                c3.f_2.L("appContext");
                throw null;
            case 7:
                Context context = AppModule.appContext;
                if (context != null) {
                    return new RecordingSoundPlayer(context);
                }
                c3.f_2.L("appContext");
                throw null;
            case 8:
                OkHttpClient client = (OkHttpClient) AppModule.okHttpClient.a();
                return new UpdateChecker(client);
            case 9:
                // Reads the okHttpClient holder once for each client, then wraps the transcriber
                // and the transcription client, in that order, in a ChatUploadRouter.
                OkHttpClient okHttpClient = (OkHttpClient) AppModule.okHttpClient.a();
                TranscriptionClient transcriptionClient = new TranscriptionClient(okHttpClient);
                OkHttpClient okHttpClient2 = (OkHttpClient) AppModule.okHttpClient.a();
                Transcriber transcriber = new Transcriber(okHttpClient2);
                return new ChatUploadRouter(transcriber, transcriptionClient);
            default:
                // Kind 10 and any unknown kind land here. Each cast must match the kind its holder
                // wraps: transcriptionRouter is kind 9, parkedStore kind 3, networkMonitor kind 1
                // and pendingTranscripts kind 4.
                TranscriptionService transcriptionService = (TranscriptionService) AppModule.transcriptionRouter.a();
                ApiClient apiClient = (ApiClient) AppModule.apiClient.a();
                // Each of the six reads goes through a holder whose factory may itself need
                // appContext, as kinds 3, 1, 6 and 4 do.
                ParkedStore parkedStore = (ParkedStore) AppModule.parkedStore.a();
                NetworkMonitor networkMonitor = (NetworkMonitor) AppModule.networkMonitor.a();
                PrefsRepository prefsRepository = AppModule.getPrefsRepository();
                PendingTranscriptStore pendingTranscriptStore = (PendingTranscriptStore) AppModule.pendingTranscripts.a();
                return new ProcessingQueue(transcriptionService, apiClient, parkedStore, networkMonitor, prefsRepository, pendingTranscriptStore);
        }
    }
}
