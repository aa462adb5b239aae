/*
 * Maps a successful result: with wrapEnabled it must be a Retrofit Response, turned into an
 * HttpResponse of headers, status and body; otherwise it passes through unchanged.
 */
package app.network;

import app.event.model.HttpResponse;
import io.reactivex.rxjava3.functions.Function;
import retrofit2.Response;

public final class ResultWrapper implements Function<Object, Object> {
    public final boolean wrapEnabled;

    public ResultWrapper(final boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
    }

    @Override
    public final Object apply(final Object o) {
        if (this.wrapEnabled) {
            // A value that is not a Response throws ClassCastException here.
            final Response<?> response = (Response<?>) o;
            return new HttpResponse<>(response.raw().headers().toMultimap(), null, response.raw().code(), response.body());
        }
        return o;
    }
}
