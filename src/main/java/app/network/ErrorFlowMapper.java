package app.network;

import app.event.model.HttpResponse;
import injection.ApiException;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Maps a failed call: with wrapEnabled an HTTP error becomes an HttpResponse carrying its headers,
 * status and error body; any other failure becomes an ApiException.
 */
public final class ErrorFlowMapper implements Function<Throwable, Single<Object>> {
    public final boolean wrapEnabled;

    public ErrorFlowMapper(final boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
    }

    @Override
    public final Single<Object> apply(final Throwable t) throws IOException {
        final boolean isHttpException = t instanceof HttpException;
        String errorBody = null;
        if (isHttpException && this.wrapEnabled) {
            final HttpException httpException = (HttpException) t;
            final Response<?> response = httpException.response();
            // With no response, headers become an empty map, so the result is never built with
            // null headers.
            final Map<String, List<String>> headers =
                response != null ? response.raw().headers().toMultimap() : Collections.<String, List<String>>emptyMap();
            final ResponseBody body = response != null ? response.errorBody() : null;
            // Reading the error body may throw IOException, and that exception leaves this method.
            final String text = body != null ? body.string() : null;
            return Single.just(new HttpResponse<>(headers, text, httpException.code(), null));
        }
        final ApiException error;
        if (isHttpException) {
            final HttpException httpException = (HttpException) t;
            final Response<?> response = httpException.response();
            if (response != null && response.errorBody() != null) {
                errorBody = response.errorBody().string();
            }
            // Errors with an HTTP status are marked as not network errors and keep the status
            // code.
            error = new ApiException(httpException.message(), t, errorBody, httpException.code(), false);
        } else {
            // Non-HTTP failures get status -1, and only IOException is marked as a network error.
            error = new ApiException(t.getMessage(), t, null, -1, t instanceof IOException);
        }
        return Single.error(error);
    }
}
