package app.network;

import java.io.IOException;

import nw.f_2;

import kotlin.jvm.internal.Intrinsics;

import yv.d0_2;

/**
 * Converter wrapper that treats a body of length 0 as null and sends the rest to the delegate.
 */
public final class NullIfEmptyBodyConverter implements f_2 {
    public final f_2 delegate;

    public NullIfEmptyBodyConverter(final f_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object a(final Object o) throws IOException {
        final d0_2 privateOrigin = (d0_2)o;
        final f_2 $delegate = this.delegate;
        Intrinsics.f($delegate, "$delegate");
        // A zero-length body never reaches the delegate, so it never has to parse empty input.
        if (privateOrigin.c() == 0L) {
            return null;
        }
        return $delegate.a(privateOrigin);
    }
}
