/*
 * Completion callback for disconnecting a previous user's connection state manager. When it runs,
 * it destroys the old manager, creates and stores a new one for the requested user, and connects
 * it with the saved token, socket host and connect id. The connect result goes through
 * ConnectCallbackDelegate, which hands it to chatMain.setupLocalCachingDataAndNotify with the
 * saved session key and caller callback.
 */
package app.chat2;

import connection.ConnectionStateManager;
import app.chat.listeners.SimpleCallback;
import app.chat.listeners.UserResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutThenConnectCallback implements SimpleCallback {

    public final ConnectionStateManager previousManager;

    public final SendbirdChatMain chatMain;

    public final String userId;

    public final String accessToken;

    public final String socketHost;

    public final String connectId;

    public final String sessionKey;

    public final UserResultCallback callback;

    public LogoutThenConnectCallback(ConnectionStateManager previousManager, SendbirdChatMain chatMain, String userId, String accessToken, String socketHost, String connectId, String sessionKey, UserResultCallback callback) {
        this.previousManager = previousManager;
        this.chatMain = chatMain;
        this.userId = userId;
        this.accessToken = accessToken;
        this.socketHost = socketHost;
        this.connectId = connectId;
        this.sessionKey = sessionKey;
        this.callback = callback;
    }

    @Override // app.chat.listeners.SimpleCallback
    public final void onCompleted() {
        SendbirdChatMain chatMain = this.chatMain;
        Intrinsics.checkNotNullParameter(chatMain, "this$0");
        String userId = this.userId;
        Intrinsics.checkNotNullParameter(userId, "$userId");
        String connectId = this.connectId;
        Intrinsics.checkNotNullParameter(connectId, "$connectId");
        ConnectionStateManager connectionStateManager = this.previousManager;
        // The old manager is destroyed before its replacement is created and stored on chatMain.
        // If chatMain, userId or connectId is null, the checks above throw first and the old
        // manager is left untouched.
        connectionStateManager.destroy();
        ConnectionStateManager createdManager = chatMain.createConnectionStateManager(userId);
        chatMain.setConnectionStateManager(createdManager);
        ConnectCallbackDelegate connectCallbackDelegate = new ConnectCallbackDelegate(chatMain, this.sessionKey, connectId, this.callback);
        createdManager.connect2(this.accessToken, this.socketHost, connectId, connectCallbackDelegate);
    }
}
