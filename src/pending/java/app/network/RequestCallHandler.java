package app.network;

import cw.e_2;

import kotlin.jvm.internal.Intrinsics;

import yv.d_2;
import yv.u_2;
import yv.w_2;

/**
 * Call factory that hands each request to the client it was built with.
 */
public final class RequestCallHandler implements d_2.a_2 {
    public final u_2 okHttpClient;

    public RequestCallHandler(final u_2 okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public final e_2 a(final w_2 request) {
        final u_2 okHttpClient = this.okHttpClient;
        // Both checks throw if given null, so neither the client nor the request may be null.
        Intrinsics.f(okHttpClient, "$okHttpClient");
        Intrinsics.f(request, "it");
        return okHttpClient.a(request);
    }
}
