/*
 * Adapts network responses for a settings callback: a CommandSuccess is dispatched wrapped in a
 * ParticipantListViewModel, and a CommandFailure wrapped in a FailureDispatcher.
 */
package app.callbacks3;

import app.chat.listeners.SettingsCallback;
import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import app.settings.SettingsListener;
import kotlin.jvm.internal.Intrinsics;
import network3.ResponseHandler;

public final class ResponseForwarder implements ResponseHandler {
    public final SettingsCallback handler;

    public ResponseForwarder(SettingsListener handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        boolean success = response instanceof ApiResponse.CommandSuccess;
        SettingsCallback handler = this.handler;
        if (success) {
            ResultDispatcher.dispatch(handler, new ParticipantListViewModel(response));
        } else if (response instanceof ApiResponse.CommandFailure) {
            ResultDispatcher.dispatch(handler, new FailureDispatcher(response));
        }
    }
}
