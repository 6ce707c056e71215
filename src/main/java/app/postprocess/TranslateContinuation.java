/*
 * Resumption object for ApiClient.translate: m records the delivered value in result, sets bit 31
 * of state, and returns translate's answer for this object unchanged. Unlike the chat and model
 * resumptions, it neither checks for suspension nor boxes.
 */
package app.postprocess;

import org.json.JSONArray;

import app.settings.ModelConfig;
import c3.c_2;

public final class TranslateContinuation extends c_2 {
    public ModelConfig settings;

    public String prompt;

    public JSONArray history;

    public Object result;

    public final ApiClient owner;

    public int state;

    public TranslateContinuation(ApiClient apiClient, a3.e_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    public Integer maxTokens;

    public ApiClient service;

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // The sign bit is ORed in, so a state of 1 becomes -2147483647 and keeps its low bits.
        this.state |= Integer.MIN_VALUE;
        Object objD = this.owner.translate(null, null, null, null, null, this);
        return objD;
    }
}
