/*
 * Receives the result of a first-time connect made through a newly created connection state
 * manager. It logs the user and error at debug level, then passes them with the stored session
 * key, connect id and caller callback to chatMain.setupLocalCachingDataAndNotify.
 */
package app.chat2;

import app.error.ServiceException;
import app.chat.listeners.UserResultCallback;
import app.log.Logger;
import app.chat.member.User;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectResultCallback implements UserResultCallback {

    public final SendbirdChatMain chatMain;

    public final String sessionKey;

    public final String connectId;

    public final UserResultCallback callback;

    public ConnectResultCallback(SendbirdChatMain chatMain, String sessionKey, String connectId, UserResultCallback callback) {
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
        // If chatMain or connectId is null, the checks throw before anything is logged. When there
        // is no error, the logged line shows "null" for it, because of string concatenation.
        Intrinsics.checkNotNullParameter(chatMain, "this$0");
        String connectId = this.connectId;
        Intrinsics.checkNotNullParameter(connectId, "$connectId");
        Logger.debug("connect result : " + user + ", e: " + serviceException);
        chatMain.setupLocalCachingDataAndNotify(user, sessionKey, serviceException, connectId, callback);
    }
}
