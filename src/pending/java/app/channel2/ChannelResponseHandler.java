/*
 * Turns a command response into a DoneCallback result, with the variant chosen at construction
 * selecting which pair of result objects is dispatched; responses that are neither success nor
 * failure end without a callback.
 */
package app.channel2;

import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.DoneCallback;
import network3.ResponseHandler;

/**
 * Both variants map success and failure to DoneCallback results and differ only in which result
 * objects are sent.
 */
public final class ChannelResponseHandler implements ResponseHandler {
    /**
     * Only 0 selects the first branch; every other value, including negatives, takes the default
     * branch.
     */
    public final int variant;
    public final DoneCallback callback;

    public ChannelResponseHandler(DoneCallback doneCallback, int i) {
        this.variant = i;
        this.callback = doneCallback;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // Success dispatches the shared ResetLambda instance, so no per-call object is
                    // created.
                    ResultDispatcher.dispatch(this.callback, ResetLambda.INSTANCE);
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    // Failure wraps the whole response, not just its error, in a new
                    // ResponseValueCallbackOne.
                    ResultDispatcher.dispatch(this.callback, new ResponseValueCallbackOne(apiResponse));
                    return;
                } else {
                    return;
                }
            default:
                ConcurrentHashMap cache = OpenChannel.cache;
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // The default branch mirrors case 0 but sends CompleteLambda on success and
                    // ErrorNotifyLambda on failure.
                    ResultDispatcher.dispatch(this.callback, CompleteLambda.INSTANCE);
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch(this.callback, new ErrorNotifyLambda(apiResponse));
                    return;
                } else {
                    return;
                }
        }
    }
}
