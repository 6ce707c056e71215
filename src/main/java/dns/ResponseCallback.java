/*
 * Adapts an okhttp asynchronous callback to a Resumable, so each call ends by resuming it once. It
 * resumes with either the mapped response or the result of m_2.Q applied to the throwable.
 * onResponse runs mapper on the response and closes the response whether or not the mapping
 * succeeds.
 */
package dns;

import androidx.emoji2.text.m_2;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import pending.Resumable;
import pending.ResumableCall;

import runtime.RuntimeHelpers;

public final class ResponseCallback implements Callback {
    public final Resumable continuation;
    public final Function1 mapper;

    public ResponseCallback(ResumableCall resumableCall, Function1 mapper) {
        this.continuation = resumableCall;
        this.mapper = mapper;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        RuntimeHelpers.checkParameter("call", call);
        RuntimeHelpers.checkParameter("e", iOException);
        this.continuation.resume(m_2.Q(iOException));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object result;
        RuntimeHelpers.checkParameter("call", call);
        RuntimeHelpers.checkParameter("response", response);
        try {
            try {
                // If mapping throws, the response is closed with that throwable attached, and the
                // throwable is rethrown into the outer catch, which turns it into the resumed
                // value. A failure while closing after a successful mapping lands in that catch
                // too.
                result = this.mapper.invoke(response);
            } catch (Throwable th) {
                RuntimeHelpers.closeFinally(response, th);
                throw th;
            }
            RuntimeHelpers.closeFinally(response, (Throwable) null);
        } catch (Throwable th) {
            result = m_2.Q(th);
        }
        this.continuation.resume(result);
    }
}
