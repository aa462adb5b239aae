/*
 * Task that starts a connect for a user id and app id once the chat facade is ready. If it is not
 * ready, the task logs a warning and reports error 800100 with a null user to the caller's
 * callback. Otherwise it queues a ConnectTask on the main instance's cache executor, together with
 * a ConnectIdHandler that relays the result back. call returns Unit on both paths, so the outcome
 * reaches the caller only through the callback.
 */
package app.callbacks3;

import app.concurrent.ExecutorUtils;
import app.chat.listeners.UserResultCallback;
import app.chat2.ConnectTask;
import app.chat2.SendbirdChatMain;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import app.log.Logger;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class ConnectWithIdCallable implements Callable {
    public final UserResultCallback client;
    public final String userId;
    public final String appId;
    public final String accessToken;
    public final String sessionKey;
    public final String connectId;

    /**
     * This constructor always leaves the access token and the session key null, so ConnectTask
     * receives null for both.
     */
    public ConnectWithIdCallable(UserResultCallback client, String userId, String appId, String connectId) {
        this.client = client;
        this.userId = userId;
        this.appId = appId;
        this.accessToken = null;
        this.sessionKey = null;
        this.connectId = connectId;
    }

    @Override
    public final Object call() {
        UserResultCallback client = this.client;
        String userId = this.userId;
        String appId = this.appId;
        String accessToken = this.accessToken;
        String sessionKey = this.sessionKey;
        String connectId = this.connectId;
        Intrinsics.checkNotNullParameter(userId, "$userId");
        Intrinsics.checkNotNullParameter(connectId, "$connectId");
        Unit result;
        // Readiness is checked on every call, so a task built before init finished can still run
        // the connect later.
        if (!ChatFacade.isReady()) {
            Logger.logWarn("SendbirdChat is not ready yet..(SendbirdChat.init() called=" + ChatFacade.isInitialized()
                    + ", db setup complete (if use local caching)=" + ChatFacade.dbSetupDone + ".)");
            // As NotInitializedCallback does for a UserCallback: error 800100 with no user.
            ResultDispatcher.dispatch(client, c -> { c.onUserResult(null, new ServiceException("SendbirdChat initialize is not finished yet..(SendbirdChat.init() called="
                    + ChatFacade.isInitialized() + ", db setup complete (if use local caching)=" + ChatFacade.dbSetupDone + ".)", 800100)); return Unit.INSTANCE; });
            result = Unit.INSTANCE;
        } else {
            SendbirdChatMain main = ChatFacade.getMain(true);
            ConnectIdHandler handler = new ConnectIdHandler(client, connectId);
            // The submit runs while holding the main instance's monitor, so it cannot interleave
            // with other code that synchronizes on the same object.
            synchronized (main) {
                ExecutorUtils.submitSafely(main.getCacheExecutor(),
                        new ConnectTask(main, accessToken, connectId, userId, appId, sessionKey, handler));
            }
            result = Unit.INSTANCE;
        }
        return result;
    }
}
