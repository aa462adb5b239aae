/*
 * Adapts a network response to a DoneCallback in two modes picked by variant. Variant 0 routes
 * through ResultDispatcher.dispatch, sending ClearChannelAction.instance on success and a
 * SetResultAction holding the response on failure; any other variant calls onDone itself on the
 * responding thread, with null for success or the failure's error.
 */
package app.channel2;

import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.DoneCallback;
import network3.ResponseHandler;

public final class ResponseCallbackAdapter implements ResponseHandler {
    public final int variant;
    public final DoneCallback callback;

    public ResponseCallbackAdapter(DoneCallback doneCallback, int variant) {
        this.variant = variant;
        this.callback = doneCallback;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        switch (this.variant) {
            case 0:
                // Checked in each branch, so a null response throws before any type test.
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    ResultDispatcher.dispatch(this.callback, ClearChannelAction.instance);
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch(this.callback, new SetResultAction(apiResponse));
                    return;
                } else {
                    // Responses that are neither success nor failure are dropped in both modes
                    // without notifying callback.
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    DoneCallback doneCallback = this.callback;
                    // In the direct mode a null callback means the result is discarded.
                    if (doneCallback != null) {
                        doneCallback.onDone((ServiceException) null);
                        return;
                    }
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    DoneCallback doneCallback2 = this.callback;
                    if (doneCallback2 != null) {
                        doneCallback2.onDone(((ApiResponse.CommandFailure) apiResponse).getError());
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
