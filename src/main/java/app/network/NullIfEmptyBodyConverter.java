/*
 * Wraps another Retrofit body converter so that a body declaring zero length yields null instead
 * of being parsed.
 */
package app.network;

import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class NullIfEmptyBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Converter<ResponseBody, T> delegate;

    public NullIfEmptyBodyConverter(final Converter<ResponseBody, T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final T convert(final ResponseBody body) throws IOException {
        // An unknown length, -1, still reaches the delegate.
        if (body.contentLength() == 0L) {
            return null;
        }
        return delegate.convert(body);
    }
}
