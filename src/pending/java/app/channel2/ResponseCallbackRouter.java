/*
 * Handles command responses for two unrelated call sites chosen by the variant. Case 0 completes a
 * push-trigger change on a group channel and reports the outcome to a DoneCallback. The default
 * case passes successes to an optional inner handler and routes failures to the request manager's
 * fallback send along with the original command. Response kinds other than success and failure are
 * ignored in both.
 */
package app.channel2;

import network2.ApiRequestManager;
import app.channels.SendCommand2;
import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.DoneCallback;
import network3.ResponseHandler;

/**
 * Variant 0 expects GroupChannel, PushTriggerOption and DoneCallback; any other value expects an
 * optional ResponseHandler, ApiRequestManager and SendCommand2, in that order.
 */
public final class ResponseCallbackRouter implements ResponseHandler {
    public final int variant;
    public final Object receiver;
    public final Object argument;
    public final Object callback;

    /**
     * Argument order is receiver, argument, callback, then variant; their runtime types must match
     * the variant or the casts below throw.
     */
    public ResponseCallbackRouter(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.receiver = obj;
        this.argument = obj2;
        this.callback = obj3;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        switch (this.variant) {
            case 0:
                GroupChannel groupChannel = (GroupChannel) this.receiver;
                GroupChannel.PushTriggerOption pushTriggerOption = (GroupChannel.PushTriggerOption) this.argument;
                DoneCallback doneCallback = (DoneCallback) this.callback;
                // Case 0 requires the channel, the option and the response to be non-null; the
                // callback itself is not checked here.
                Intrinsics.checkNotNullParameter(groupChannel, "this$0");
                Intrinsics.checkNotNullParameter(pushTriggerOption, "$pushTriggerOption");
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // The push trigger option is stored locally only on success, so a failure
                    // keeps the previous value.
                    groupChannel.myPushTriggerOption = pushTriggerOption;
                    // Success sends the shared NullResultLambda; failure wraps the response in a
                    // new SuccessResultLambda.
                    ResultDispatcher.dispatch(doneCallback, NullResultLambda.INSTANCE);
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch(doneCallback, new SuccessResultLambda(apiResponse));
                    return;
                } else {
                    return;
                }
            default:
                ResponseHandler responseHandler = (ResponseHandler) this.receiver;
                ApiRequestManager apiRequestManager = (ApiRequestManager) this.argument;
                SendCommand2 sendCommand2 = (SendCommand2) this.callback;
                // Only the manager, command and response are checked; the inner handler is left
                // nullable.
                Intrinsics.checkNotNullParameter(apiRequestManager, "this$0");
                Intrinsics.checkNotNullParameter(sendCommand2, "$command");
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // The inner handler may be null; on success nothing further happens then.
                    if (responseHandler != null) {
                        responseHandler.onResponse(apiResponse);
                        return;
                    }
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    // Failures are not reported here but handed to sendFallback with the original
                    // command and handler.
                    apiRequestManager.sendFallback(((ApiResponse.CommandFailure) apiResponse).getError(), sendCommand2, responseHandler);
                    return;
                } else {
                    return;
                }
        }
    }
}
