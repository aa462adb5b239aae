/*
 * Handles a command response for one of three call sites selected by the variant: two forward
 * success or failure as DoneCallback results, and the third parses a reaction event from the
 * success payload and reports it to a ReactionCallback. Response kinds other than success and
 * failure return without any callback.
 */
package app.channel2;

import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import java.util.concurrent.ConcurrentHashMap;
import json.JsonNode;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.DoneCallback;
import app.chat.listeners.ReactionCallback;
import message.ReactionEvent;
import network3.ResponseHandler;

/**
 * Variant 0 and 1 expect a DoneCallback and differ only in the results dispatched; any other value
 * expects a possibly null ReactionCallback.
 */
public final class MultiRouteResponseHandler implements ResponseHandler {
    public final int variant;
    /**
     * Its runtime type must match the variant: a DoneCallback for 0 and 1, a ReactionCallback or
     * null otherwise; a mismatched non-null target makes the cast throw.
     */
    public final Object target;

    public MultiRouteResponseHandler(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // Success sends the shared ClearCacheCallback instance; failure wraps the
                    // whole response.
                    ResultDispatcher.dispatch((DoneCallback) this.target, ClearCacheCallback.INSTANCE);
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch((DoneCallback) this.target, new ResponseValueCallbackThree(apiResponse));
                    return;
                } else {
                    return;
                }
            case 1:
                ConcurrentHashMap cache = OpenChannel.cache;
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // Case 1 sends CancelLambda on success and SuccessNotifyLambda, built from the
                    // failed response, on failure.
                    ResultDispatcher.dispatch((DoneCallback) this.target, CancelLambda.INSTANCE);
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch((DoneCallback) this.target, new SuccessNotifyLambda(apiResponse));
                    return;
                } else {
                    return;
                }
            default:
                // The default branch covers every variant other than 0 and 1.
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // The reaction event is built before the null check, so parsing happens even
                    // when there is no callback.
                    ReactionEvent reactionEvent = new ReactionEvent((JsonNode) ((ApiResponse.CommandSuccess) apiResponse).value);
                    // A null callback drops the parsed event.
                    ReactionCallback reactionCallback = (ReactionCallback) this.target;
                    if (reactionCallback != null) {
                        // A success reports a null exception alongside the event.
                        reactionCallback.onReactionResult(reactionEvent, (ServiceException) null);
                        return;
                    }
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    ReactionCallback reactionCallback2 = (ReactionCallback) this.target;
                    if (reactionCallback2 != null) {
                        // On failure the event is null and only the response's error is reported.
                        reactionCallback2.onReactionResult((ReactionEvent) null, ((ApiResponse.CommandFailure) apiResponse).getError());
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
