/*
 * Adapts a network response to a completion callback: a CommandSuccess dispatches the shared null
 * completion to callback, and a CommandFailure dispatches a PropagateResponseError built from the
 * response.
 */
package app.channel2;

import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.DoneCallback;
import network3.ResponseHandler;

public final class ResponseAdapter implements ResponseHandler {
    public final DoneCallback callback;

    public ResponseAdapter(DoneCallback doneCallback) {
        this.callback = doneCallback;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        // Any other ApiResponse subtype matches neither branch, so callback receives nothing.
        if (apiResponse instanceof ApiResponse.CommandSuccess) {
            ResultDispatcher.dispatch(this.callback, NullCompletionKt.getNullCompletion());
        } else if (apiResponse instanceof ApiResponse.CommandFailure) {
            ResultDispatcher.dispatch(this.callback, new PropagateResponseError(apiResponse));
        }
    }
}
