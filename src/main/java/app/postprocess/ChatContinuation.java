/*
 * Resumption object for ApiClient.chat: m records the delivered value, marks the state, and calls
 * chat again with itself as the last argument.
 */
package app.postprocess;

import c3.c_2;

public final class ChatContinuation extends c_2 {
    public Object result;

    public final ApiClient owner;

    public int state;

    public ChatContinuation(ApiClient apiClient, a3.e_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Setting bit 31 makes state negative and keeps its lower bits, so a state of 1 becomes
        // -2147483647.
        this.state |= Integer.MIN_VALUE;
        Object objH = this.owner.chat(null, null, null, this);
        // The COROUTINE_SUSPENDED marker is passed back unchanged; any other result is handed to
        // w2.e_2.box before returning.
        if (objH == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objH;
        }
        return w2.e_2.box(objH);
    }
}
