package app.transcription

import dns.ResponseCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response
import pending.ResumableCall

/**
 * Enqueues the call and suspends until [mapper] has turned the response into a value. The
 * response is closed after mapping; a failed call or a throwing mapper resumes with that error,
 * and cancelling the coroutine cancels the call.
 *
 * The mappers are Java Function1 objects, so their result type is not known to Kotlin: [T] is the
 * type the caller expects, and the value is cast to it.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Call.await(mapper: (Response) -> Any?): T = suspendCancellableCoroutine<Any?> { continuation ->
  continuation.invokeOnCancellation { cancel() }
  enqueue(ResponseCallback(ResumableCall(continuation), mapper))
} as T
