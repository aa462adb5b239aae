/*
 * Handles a network response in one of two modes chosen by variant, casting receiver and callback
 * to match. Variant 0 works on a GroupChannel: success clears its isFrozen flag and dispatches
 * ClearResultCallback.INSTANCE, and failure dispatches a ResponseValueCallback. Any other variant
 * works on a BaseMessage: success parses a Feedback from the response, marks it SUBMITTED on the
 * message, updates the cached copy and dispatches the feedback to the CompleteCallback, while
 * failure dispatches a ResultCallbackLambda.
 */
package app.channel2;

import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import json.JsonMap;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.CompleteCallback;
import app.chat.listeners.DoneCallback;
import message.BaseMessage;
import message.Feedback;
import message.FeedbackResultLambda;
import message.FeedbackStatus;
import message.ResultCallbackLambda;
import network3.ResponseHandler;

public final class ResponseRouter implements ResponseHandler {
    public final int variant;
    public final Object receiver;
    public final Object callback;

    public ResponseRouter(Object obj, int i, Object obj2) {
        this.variant = i;
        this.receiver = obj;
        this.callback = obj2;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        switch (this.variant) {
            case 0:
                BaseChannel baseChannel = (GroupChannel) this.receiver;
                DoneCallback doneCallback = (DoneCallback) this.callback;
                Intrinsics.checkNotNullParameter(baseChannel, "this$0");
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // Cleared before dispatching, so isFrozen is already false when the callback's
                    // action runs.
                    baseChannel.isFrozen = false;
                    ResultDispatcher.dispatch(doneCallback, ClearResultCallback.INSTANCE);
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch(doneCallback, new ResponseValueCallback(apiResponse));
                    return;
                } else {
                    // Other response types are ignored and the callback is never reached.
                    return;
                }
            default:
                BaseMessage.BaseMessageFactory baseMessageFactory = BaseMessage.Companion;
                BaseMessage baseMessage = (BaseMessage) this.receiver;
                CompleteCallback completeCallback = (CompleteCallback) this.callback;
                Intrinsics.checkNotNullParameter(baseMessage, "this$0");
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // The success value is cast to JsonMap before parsing; another type would
                    // throw ClassCastException.
                    Feedback feedback = Feedback.Parser.fromJson((JsonMap) ((ApiResponse.CommandSuccess) apiResponse).value);
                    baseMessage.applyFeedback(FeedbackStatus.SUBMITTED, feedback);
                    // The cache update follows applyFeedback, so the cache stores the SUBMITTED
                    // state, and both happen before the callback is dispatched.
                    baseMessage.getChannelManager().channelCache.updateMessage(baseMessage);
                    ResultDispatcher.dispatch(completeCallback, new FeedbackResultLambda(feedback));
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch(completeCallback, new ResultCallbackLambda(apiResponse));
                    return;
                } else {
                    return;
                }
        }
    }
}
