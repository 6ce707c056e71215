/*
 * Resumption object for ApiClient.fetchModels: m records the delivered value, marks the state, and
 * calls fetchModels again with itself as the last argument.
 */
package app.postprocess;

import c3.c_2;

public final class ModelContinuation extends c_2 {
    public Object result;

    public final ApiClient owner;

    public int state;

    public ModelContinuation(ApiClient apiClient, a3.e_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Bit 31 is set while the lower bits stay, so a state of 2 becomes -2147483646.
        this.state |= Integer.MIN_VALUE;
        Object objI = this.owner.fetchModels(null, this);
        // The COROUTINE_SUSPENDED marker goes back unchanged; any other result is handed to
        // w2.e_2.box first.
        if (objI == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objI;
        }
        return w2.e_2.box(objI);
    }
}
