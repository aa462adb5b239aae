/*
 * Adapts the result of a connect made through a newly created connection state manager, after the
 * previous user was logged out. It passes the user, any error, and the stored session key, connect
 * id and caller callback to chatMain.setupLocalCachingDataAndNotify.
 */
package app.chat2;

import app.error.ServiceException;
import app.chat.listeners.UserResultCallback;
import app.chat.member.User;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectCallbackDelegate implements UserResultCallback {

    public final SendbirdChatMain chatMain;

    public final String sessionKey;

    public final String connectId;

    public final UserResultCallback callback;

    public ConnectCallbackDelegate(SendbirdChatMain chatMain, String sessionKey, String connectId, UserResultCallback callback) {
        this.chatMain = chatMain;
        this.sessionKey = sessionKey;
        this.connectId = connectId;
        this.callback = callback;
    }

    @Override // app.chat.listeners.UserResultCallback
    public final void onUserResult(User user, ServiceException serviceException) {
        String sessionKey = this.sessionKey;
        UserResultCallback callback = this.callback;
        SendbirdChatMain chatMain = this.chatMain;
        // The null checks throw before anything is forwarded if chatMain or connectId is null.
        // sessionKey and callback are not checked and pass through as they are.
        Intrinsics.checkNotNullParameter(chatMain, "this$0");
        String connectId = this.connectId;
        Intrinsics.checkNotNullParameter(connectId, "$connectId");
        chatMain.setupLocalCachingDataAndNotify(user, sessionKey, serviceException, connectId, callback);
    }
}
