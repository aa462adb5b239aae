/*
 * Handles two kinds of network response, chosen by variant, with the receiver cast to match.
 * Variant 0 finishes an open-channel step: on success it caches the OpenChannel by url when a user
 * is signed in, then enters the channel and reports to callback once entry completes; on failure
 * it dispatches an ErrorResultCallback. Any other variant applies a user update from the response
 * to the session's current user, broadcasts it, and then calls callback directly with null or the
 * failure's error.
 */
package app.channel2;

import broadcast.Broadcaster;
import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import app.callbacks3.ChatFacade;
import app.error.ServiceException;
import io.UserUpdateNotifier;
import java.util.concurrent.ConcurrentHashMap;
import json.JsonMap;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.DoneCallback;
import network3.ResponseHandler;
import app.push2.SessionManager;
import app.chat.member.User;

public final class ChannelJoinHandler implements ResponseHandler {
    public final int variant;
    public final Object receiver;
    public final DoneCallback callback;

    public ChannelJoinHandler(Object obj, DoneCallback doneCallback, int i) {
        this.variant = i;
        this.receiver = obj;
        this.callback = doneCallback;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        switch (this.variant) {
            case 0:
                OpenChannel openChannel = (OpenChannel) this.receiver;
                DoneCallback doneCallback = this.callback;
                Intrinsics.checkNotNullParameter(openChannel, "this$0");
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // Only cache the channel while a user is signed in
                    if (ChatFacade.getCurrentUser() != null) {
                        ConcurrentHashMap cache = OpenChannel.cache;
                        // Locking the map object serializes this put with any other block
                        // synchronized on OpenChannel.cache, on top of the map's own thread
                        // safety.
                        synchronized (cache) {
                            cache.put(openChannel.url, openChannel);
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                    // ResultDeliveryTask variant 0 calls doneCallback with null when enter reports
                    // completion, so callback hears nothing on the join response itself.
                    openChannel.enter(new ResultDeliveryTask(0, doneCallback));
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch(doneCallback, new ErrorResultCallback(apiResponse));
                    return;
                } else {
                    return;
                }
            default:
                SessionManager sessionManager = (SessionManager) this.receiver;
                Intrinsics.checkNotNullParameter(sessionManager, "this$0");
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                DoneCallback doneCallback2 = this.callback;
                if (apiResponse instanceof ApiResponse.CommandSuccess) {
                    // The success value is cast to JsonMap; another value type would throw
                    // ClassCastException here.
                    JsonMap jsonMap = (JsonMap) ((ApiResponse.CommandSuccess) apiResponse).value;
                    User user = sessionManager.appContext.currentUser;
                    // With no current user the update and broadcast are skipped, but callback is
                    // still told of success below.
                    if (user != null) {
                        user.updateProperties(jsonMap);
                        user.updateMetaData(jsonMap);
                        Broadcaster.broadcast(sessionManager.dataStore, new UserUpdateNotifier(user, jsonMap), null, true, false, 26);
                    }
                    if (doneCallback2 != null) {
                        doneCallback2.onDone((ServiceException) null);
                        return;
                    }
                    return;
                } else if (apiResponse instanceof ApiResponse.CommandFailure) {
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
