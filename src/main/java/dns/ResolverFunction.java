/*
 * Stands in for four Kotlin function references in one class, chosen by kind, each taking a string
 * and a continuation. invoke casts its two arguments and forwards them to resolve. For 0, resolve
 * calls NetworkMonitor.resolveCached, and for 1 and 2 it runs hasEntry or audioCleanup on the
 * store's dispatcher. For 3 or any other value it calls the monitor's hostChecker.isTrustedHost.
 * The names and signatures passed to the superclass only describe the reference and do not choose
 * the call.
 */
package dns;

import app.dictation.AudioCleanupCoroutineKt;
import app.dictation.HasEntryCoroutineKt;
import app.dictation.PendingTranscriptStore;
import app.functions.BinaryFunction;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import runtime.RuntimeHelpers;

public final class ResolverFunction extends FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {

    public final int kind;

    public ResolverFunction(int kind, Object receiver) {
        // The arguments are arity 2, the bound receiver, the owner class for that kind, then name
        // and signature. Kinds 1 and 2 bind a PendingTranscriptStore and all others a
        // NetworkMonitor, which matches the casts in resolve.
        super(2, receiver,
                (kind == 1 || kind == 2) ? PendingTranscriptStore.class : NetworkMonitor.class,
                nameOf(kind), signatureOf(kind), 0);
        this.kind = kind;
    }

    private static String nameOf(int kind) {
        switch (kind) {
            case 1:  return "isCompleted";
            case 2:  return "acknowledgeAudioCleanup";
            case 3:  return "canAccessEndpoint";
            default: return "resolveBounded";
        }
    }

    private static String signatureOf(int kind) {
        switch (kind) {
            case 1:  return "isCompleted(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 2:  return "acknowledgeAudioCleanup(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 3:  return "canAccessEndpoint(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            default: return "resolveBounded(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
        }
    }

    public final Object resolve(String str, Continuation continuation) {
        switch (kind) {
            case 0:  return NetworkMonitor.resolveCached((NetworkMonitor) this.receiver, str, continuation);

            case 1: {
                PendingTranscriptStore store = (PendingTranscriptStore) receiver;
                // getClass() throws a NullPointerException at once if the receiver is null.
                store.getClass();
                // Switches to store.dispatcher and runs the entry check there, returning its
                // result or the suspension marker.
                return RuntimeHelpers.withContext(continuation, store.dispatcher, (kotlin.jvm.functions.Function2) (s, c) -> HasEntryCoroutineKt.hasEntry(store, str, (Continuation) c));
            }

            case 2: {
                PendingTranscriptStore store = (PendingTranscriptStore) receiver;
                store.getClass();
                Object retired = RuntimeHelpers.withContext(continuation, store.dispatcher, (kotlin.jvm.functions.Function2) (s, c) -> AudioCleanupCoroutineKt.audioCleanup(store, str, (Continuation) c));
                // The suspension marker must pass through unchanged so the caller is resumed
                // later. Any finished result becomes Unit.INSTANCE.
                if (retired != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return retired;
            }

            default:
                return ((NetworkMonitor) this.receiver).hostChecker.isTrustedHost(str, continuation);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // An argument of the wrong type fails here with a ClassCastException.
        return resolve((String) first, (Continuation) second);
    }
}
