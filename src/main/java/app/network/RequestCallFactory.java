/*
 * Adapts an OkHttpClient to OkHttp's Call.Factory; newCall hands each request straight to the
 * client, so every call uses that client's configuration.
 */
package app.network;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RequestCallFactory implements Call.Factory {
    public final OkHttpClient okHttpClient;

    public RequestCallFactory(final OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public final Call newCall(final Request request) {
        return okHttpClient.newCall(request);
    }
}
