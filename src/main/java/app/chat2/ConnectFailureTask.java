/*
 * Runs as a Callable after a connect attempt. It starts the local caching jobs with the given
 * error and connect id, then reports the stored user and error to the caller callback if one is
 * set.
 */
package app.chat2;

import kotlin.Unit;
import app.error.ServiceException;
import app.chat.listeners.UserResultCallback;
import app.chat.member.User;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class ConnectFailureTask implements Callable {

    public final SendbirdChatMain chatMain;

    public final ServiceException exception;

    public final String connectId;

    public final UserResultCallback callback;

    public final User user;

    public ConnectFailureTask(SendbirdChatMain chatMain, ServiceException exception, String connectId, UserResultCallback callback, User user) {
        this.chatMain = chatMain;
        this.exception = exception;
        this.connectId = connectId;
        this.callback = callback;
        this.user = user;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SendbirdChatMain chatMain = this.chatMain;
        Intrinsics.checkNotNullParameter(chatMain, "this$0");
        String connectId = this.connectId;
        Intrinsics.checkNotNullParameter(connectId, "$connectId");
        ServiceException exception = this.exception;
        // The caching jobs are started before the callback runs, whether or not exception is null.
        chatMain.startLocalCachingJobs(exception, connectId);
        UserResultCallback callback = this.callback;
        // With no callback the task returns null. Otherwise it returns Unit.INSTANCE once
        // onUserResult has returned, so the Future result shows which case ran.
        if (callback == null) {
            return null;
        }
        callback.onUserResult(this.user, exception);
        return Unit.INSTANCE;
    }
}
