/*
 * Performs a connect as a Callable. It clears a stored API host and points the HTTP client at
 * sessionKey or at the app's default API URL. It then picks a path by the current connection state
 * manager. With no manager, it may clear another user's cached data, then creates, stores and
 * connects a new manager. With a manager for the same user, it connects through that manager
 * again. For a different user, it disconnects the old manager on that manager's event executor,
 * and a completion callback then replaces and connects it.
 */
package app.chat2;

import android.content.SharedPreferences;

import app.callbacks3.ConnectIdHandler;
import app.collection.SessionDisconnectTask;
import app.concurrent.ExecutorUtils;
import connection.ConnectionStateManager;
import connection.DisconnectReason;
import kotlin.Unit;
import websocket.ChatHosts;
import app.chat.listeners.UserResultCallback;
import app.log.Logger;
import app.chat.member.User;
import network3.HttpApiClient;
import kotlin.jvm.internal.Intrinsics;
import app.preferences.LocalCacheStore;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class ConnectTask implements Callable {

    public final SendbirdChatMain chatMain;

    public final String sessionKey;

    public final String connectId;

    public final String userId;

    public final String accessToken;

    public final String socketHost;

    public final UserResultCallback callback;

    public ConnectTask(SendbirdChatMain chatMain, String sessionKey, String connectId, String userId, String accessToken, String socketHost, ConnectIdHandler connectIdHandler) {
        this.chatMain = chatMain;
        this.sessionKey = sessionKey;
        this.connectId = connectId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.socketHost = socketHost;
        this.callback = connectIdHandler;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        SendbirdChatMain chatMain = this.chatMain;
        UserResultCallback callback = this.callback;
        String accessToken = this.accessToken;
        String socketHost = this.socketHost;
        String sessionKey = this.sessionKey;
        Intrinsics.checkNotNullParameter(chatMain, "this$0");
        String connectId = this.connectId;
        Intrinsics.checkNotNullParameter(connectId, "$connectId");
        String userId = this.userId;
        Intrinsics.checkNotNullParameter(userId, "$userId");
        // Any API host saved under KEY_CURRENT_API_HOST is removed before the host is set below.
        // contains() is checked first, so no edit is applied when the key is absent.
        SharedPreferences sharedPreferences = LocalCacheStore.INSTANCE.preferences;
        if (sharedPreferences == null) {
            sharedPreferences = null;
        }
        if (sharedPreferences != null && sharedPreferences.contains("KEY_CURRENT_API_HOST")) {
            sharedPreferences.edit().remove("KEY_CURRENT_API_HOST").apply();
        }
        HttpApiClient apiClient = chatMain.getApiClient();
        CoreContext sessionHolder = chatMain.getSessionHolder();
        // A non-null sessionKey is used as the API host exactly as given. Only when it is null is
        // the host derived from the app id in the init params.
        apiClient.setApiHost(sessionKey == null ? ChatHosts.INSTANCE.apiUrl(sessionHolder.getInitParams().getAppId()) : sessionKey);
        ConnectionStateManager connectionStateManager = chatMain.getConnectionStateManager();
        Logger.debug("[" + connectId + "] SendbirdChatMain connect with " + userId);
        if (connectionStateManager == null) {
            Logger.debug("[" + connectId + "] No connected user");
            // Cached data is cleared only when local caching is on and the cached user is missing
            // or has another id. For example, if the cache holds user "a" and the connect is for
            // "b", handleLogout is called. If the connect is for "a", the cache is kept.
            if (sessionHolder.getUseLocalCaching().get()) {
                User cachedUser = chatMain.getSessionManager().getSession().getCurrentUser();
                if (cachedUser == null || !Intrinsics.areEqual(cachedUser.getUserId(), userId)) {
                    Logger.debug("[" + connectId + "] Had different user cache saved. clearing data");
                    chatMain.handleLogout();
                }
            }
            // The new manager is stored on chatMain before connect2 is called. Later runs of this
            // task therefore find it and take the same-user or different-user branch.
            ConnectionStateManager createdManager = chatMain.createConnectionStateManager(userId);
            chatMain.setConnectionStateManager(createdManager);
            ConnectResultCallback resultCallback = new ConnectResultCallback(chatMain, sessionKey, connectId, callback);
            createdManager.connect2(accessToken, socketHost, connectId, resultCallback);
        } else {
            if (Intrinsics.areEqual(connectionStateManager.getUserId(), userId)) {
                Logger.debug("[" + connectId + "] Connect with same user " + userId);
                SameUserConnectCallback sameUserCallback = new SameUserConnectCallback(chatMain, sessionKey, connectId, callback);
                connectionStateManager.connect2(accessToken, socketHost, connectId, sameUserCallback);
            } else if (!Intrinsics.areEqual(connectionStateManager.getUserId(), userId)) {
                Logger.debug("[" + connectId + "] Connect with different user " + connectionStateManager.getUserId() + ", " + userId);
                LogoutThenConnectCallback logoutCallback = new LogoutThenConnectCallback(connectionStateManager, chatMain, userId, accessToken, socketHost, connectId, sessionKey, callback);
                DisconnectReason disconnectReason = DisconnectReason.NORMAL;
                Intrinsics.checkNotNullParameter(disconnectReason, "logoutReason");
                // The old manager is disconnected with reason NORMAL, and logoutCallback is handed
                // to the disconnect task.
                SessionDisconnectTask sessionDisconnectTask = new SessionDisconnectTask(connectionStateManager, disconnectReason, logoutCallback, 2);
                Future future = ExecutorUtils.submitSafely(connectionStateManager.getEventExecutor(), sessionDisconnectTask);
                // When submitSafely gives null, nothing is awaited. Otherwise get() blocks this
                // task until the disconnect task ends, and its failure or an interrupt propagates
                // out of call().
                if (future != null) {
                    Unit unit = (Unit) future.get();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
