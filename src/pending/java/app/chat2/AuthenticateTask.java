/*
 * Authenticates a user as a Callable. It first clears the stored API host and sets the HTTP
 * client's host, then compares the requested user id with the current user. With no current user,
 * it may clear another user's cache and then calls reportAuthenticateResult. With the same user,
 * it reports the current user at once if the request queue is already authenticated, and otherwise
 * authenticates again. With a different user, it deauthenticates first only for a feed session,
 * and otherwise reports an error to the callback.
 */
package app.chat2;

import android.content.SharedPreferences;

import app.callbacks3.ChatFacade;
import app.callbacks3.ForwardingListener;
import connection.DisconnectReason;
import kotlin.Unit;
import websocket.ChatHosts;
import app.error.ServiceException;
import app.chat.listeners.UserCallback;
import app.log.Logger;
import app.chat.member.User;
import network3.HttpApiClient;
import kotlin.jvm.internal.Intrinsics;
import network2.ApiRequestManager;
import app.preferences.LocalCacheStore;

import java.util.concurrent.Callable;

public final class AuthenticateTask implements Callable {

    public final SendbirdChatMain chatMain;

    public final String sessionKey;

    public final String userId;

    public final String accessToken;

    public final UserCallback callback;

    public AuthenticateTask(SendbirdChatMain chatMain, String sessionKey, String userId, String accessToken, ForwardingListener listener) {
        this.chatMain = chatMain;
        this.sessionKey = sessionKey;
        this.userId = userId;
        this.accessToken = accessToken;
        this.callback = listener;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SendbirdChatMain chatMain = this.chatMain;
        Intrinsics.checkNotNullParameter(chatMain, "this$0");
        String userId = this.userId;
        Intrinsics.checkNotNullParameter(userId, "$userId");
        Logger.debug(Intrinsics.stringPlus("++ current user=", ChatFacade.getCurrentUser()));
        SharedPreferences sharedPreferences = LocalCacheStore.INSTANCE.preferences;
        if (sharedPreferences == null) {
            sharedPreferences = null;
        }
        if (sharedPreferences != null && sharedPreferences.contains("KEY_CURRENT_API_HOST")) {
            sharedPreferences.edit().remove("KEY_CURRENT_API_HOST").apply();
        }
        HttpApiClient apiClient = chatMain.getApiClient();
        String sessionKey = this.sessionKey;
        // As in a connect, a non-null sessionKey is used directly as the API host. Otherwise the
        // host is the default API URL for the app id.
        apiClient.setApiHost(sessionKey == null ? ChatHosts.INSTANCE.apiUrl(chatMain.getSessionHolder().getInitParams().getAppId()) : sessionKey);
        User currentUser = ChatFacade.getCurrentUser();
        UserCallback callback = this.callback;
        String accessToken = this.accessToken;
        // No current user: cached data is cleared only when local caching is on and the cached
        // user is absent or has a different id.
        if (currentUser == null) {
            if (chatMain.getSessionHolder().getUseLocalCaching().get()) {
                User cachedUser = chatMain.getSessionManager().getSession().getCurrentUser();
                if (cachedUser == null || !Intrinsics.areEqual(cachedUser.getUserId(), userId)) {
                    Logger.debug("Had different user cache saved. clearing data");
                    chatMain.handleLogout();
                }
            }
            chatMain.reportAuthenticateResult(callback, userId, accessToken, sessionKey);
            return Unit.INSTANCE;
        }
        if (Intrinsics.areEqual(currentUser.userId, userId)) {
            // Same user with the request queue already authenticated: the current user is returned
            // with a null error, and reportAuthenticateResult is not called.
            if (chatMain.getRequestQueue().isAuthenticated()) {
                Logger.debug("++ already authenticated with chat, so skip feed authentication");
                if (callback != null) {
                    callback.onUser(currentUser, null);
                }
                return Unit.INSTANCE;
            }
            chatMain.reportAuthenticateResult(callback, userId, accessToken, sessionKey);
        } else {
            // Different user: only a feed session may be replaced. The old session is
            // deauthenticated with reason NORMAL before reportAuthenticateResult is called for the
            // new user.
            try {
                ApiRequestManager sessionRequestQueue = chatMain.getRequestQueue();
                Logger.debug(Intrinsics.stringPlus("++ isFeedSession=", Boolean.valueOf(sessionRequestQueue.isFeedSession())));
                if (!sessionRequestQueue.isFeedSession()) {
                    throw new ServiceException("already logged in as a different user. Call disconnect() first.", 800220);
                }
                chatMain.deAuthenticateBlocking(DisconnectReason.NORMAL);
                chatMain.reportAuthenticateResult(callback, userId, accessToken, sessionKey);
            } catch (Exception exception) {
                boolean isServiceException = exception instanceof ServiceException;
                Logger.debug(isServiceException ? String.valueOf(exception) : Intrinsics.stringPlus("unexpected exception while authenticate: ", exception));
                if (callback != null) {
                    callback.onUser(currentUser, isServiceException ? (ServiceException) exception : new ServiceException(0, exception));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
