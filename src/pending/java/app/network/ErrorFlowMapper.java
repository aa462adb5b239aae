package app.network;

import java.io.IOException;
import java.util.Map;

import app.event.model.HttpResponse;

import kotlin.collections.EmptyMap;

import injection.ApiException;

import jt.j_2;

import nw.h_2;
import nw.z_2;

import ot.f_2;

import kotlin.jvm.internal.Intrinsics;

import vt.a_2;
import vt.b_2;

import yv.d0_2;
import yv.p_2;

/**
 * Maps a failure to a single-value stream. With wrapEnabled, an HTTP error becomes an emitted
 * HttpResponse; every other case becomes an ApiException error.
 */
public final class ErrorFlowMapper implements f_2 {
    public final boolean wrapEnabled;

    public ErrorFlowMapper(final boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
    }

    @Override
    public final Object b(final Object o) throws IOException {
        final Throwable t = (Throwable)o;
        Intrinsics.f(t, "it");
        final boolean isHttpException = t instanceof h_2;
        String errorBody = null;
        j_2 result;
        if (isHttpException && this.wrapEnabled) {
            final h_2 httpException = (h_2)t;
            final z_2 z = httpException.z;
            p_2 headers;
            Map map;
            // With no response or no headers, headers become an empty map, so the result is never
            // built with null headers.
            if (z != null && (headers = z.a.C) != null) {
                map = headers.j();
            }
            else {
                map = EmptyMap.x;
            }
            d0_2 body;
            String t2;
            if (z != null && (body = z.c) != null) {
                // Reading the error body may throw IOException, and that exception leaves this
                // method.
                t2 = body.t();
            }
            else {
                t2 = null;
            }
            final HttpResponse httpResponse = new HttpResponse<>(map, t2, httpException.x, null);
            result = new b_2<>(httpResponse);
        }
        else {
            ApiException error;
            if (isHttpException) {
                final h_2 httpException = (h_2)t;
                final String y = httpException.y;
                final z_2 z = httpException.z;
                if (z != null) {
                    final d0_2 body = z.c;
                    if (body != null) {
                        errorBody = body.t();
                    }
                }
                // Errors with an HTTP status are marked as not network errors and keep the status
                // code.
                error = new ApiException(y, t, errorBody, httpException.x, false);
            }
            else {
                // Non-HTTP failures get status -1, and only IOException is marked as a network
                // error.
                error = new ApiException(t.getMessage(), t, null, -1, t instanceof IOException);
            }
            final qt.a_2.h_2 errorSupplier = new qt.a_2.h_2<>(error);
            result = new a_2<>(errorSupplier);
        }
        return result;
    }
}
