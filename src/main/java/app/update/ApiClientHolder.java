/*
 * Holds an OkHttp client and a volatile slot for the current call, so a change made by one thread
 * is seen by others.
 */
package app.update;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class ApiClientHolder {
    public final OkHttpClient client;
    public volatile Call call;
    public ApiClientHolder(OkHttpClient http) {
        c3.f_2.k("http", http);
        this.client = http;
    }
}
