/*
 * Adapts a command response for a DoneObserver, which is held as a DoneCallback.
 */
package app.channel2;

import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.DoneCallback;
import network3.ResponseHandler;
import viewmodel.DoneObserver;

/**
 * Maps a command response to an unread-related result for the observer; other response kinds are
 * ignored.
 */
public final class QueryResponseAdapter implements ResponseHandler {
    public final DoneCallback callback;

    public QueryResponseAdapter(DoneObserver doneObserver) {
        // The observer is stored as given; nothing here checks it for null.
        this.callback = doneObserver;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        // A null response throws here before either branch runs.
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        if (apiResponse instanceof ApiResponse.CommandSuccess) {
            // Success sends the shared ClearUnreadCallback instance; failure builds a new
            // UnreadErrorLambda around the whole response.
            ResultDispatcher.dispatch(this.callback, ClearUnreadCallback.INSTANCE);
        } else if (apiResponse instanceof ApiResponse.CommandFailure) {
            ResultDispatcher.dispatch(this.callback, new UnreadErrorLambda(apiResponse));
        }
    }
}
