package app.network;

import app.event.model.HttpResponse;

import nw.z_2;

import ot.f_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * When wrapEnabled is set, turns the response into an HttpResponse of headers, status and body;
 * otherwise returns it as is.
 */
public final class ResultWrapper implements f_2 {
    public final boolean wrapEnabled;

    public ResultWrapper(final boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
    }

    @Override
    public final Object b(final Object o) {
        Intrinsics.f(o, "it");
        if (this.wrapEnabled) {
            final z_2 response = (z_2)o;
            // The error body slot is always null here, since this path only handles responses that
            // arrived.
            return new HttpResponse<>(response.a.C.j(), null, response.a.A, response.b);
        }
        return o;
    }
}
