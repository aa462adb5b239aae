/*
 * Adapts a network command response to a DoneCallback held at construction.
 */
package app.channel2;

import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.DoneCallback;
import network3.ResponseHandler;

/**
 * Turns a command response into a DoneCallback result; responses of any other kind are ignored.
 */
public final class ResponseToResultAdapter implements ResponseHandler {
    public final DoneCallback callback;

    /**
     * The callback is stored without a null check.
     */
    public ResponseToResultAdapter(DoneCallback doneCallback) {
        this.callback = doneCallback;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        // A null response throws before any result is dispatched.
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        if (apiResponse instanceof ApiResponse.CommandSuccess) {
            // Success sends the shared ClearLambda instance, while failure builds a new
            // ResponseErrorNotifier from the whole response.
            ResultDispatcher.dispatch(this.callback, ClearLambda.INSTANCE);
        } else if (apiResponse instanceof ApiResponse.CommandFailure) {
            ResultDispatcher.dispatch(this.callback, new ResponseErrorNotifier(apiResponse));
        }
    }
}
