/*
 * Resumption object for ApiClient.summarize: m records the delivered value in result, sets bit 31
 * of state, and returns what summarize gives for this object. It returns that value directly, with
 * no suspension check and no boxing.
 */
package app.postprocess;

import app.settings.ModelConfig;
import c3.c_2;

public final class SummaryContinuation extends c_2 {
    public String apiKey;

    public ApiClient service;

    public Object result;

    public final ApiClient owner;

    public int retries;

    public int state;

    public String prompt;

    public String model;

    public ModelConfig settings;

    public SummaryContinuation(ApiClient apiClient, a3.e_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // A state of 3 becomes -2147483645; the lower bits survive.
        this.state |= Integer.MIN_VALUE;
        return this.owner.summarize(null, null, null, null, 0, this);
    }
}
