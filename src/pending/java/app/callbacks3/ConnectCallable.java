/*
 * Background task with two modes, each set by its own constructor. Mode 0 authenticates a user. If
 * the chat facade is not ready, it dispatches NotInitializedCallback to the user callback.
 * Otherwise it queues an AuthenticateTask on the main instance's cache executor, with a
 * ForwardingListener that relays the result. Mode 1 hands a context, a user id and a reconnect
 * handler to ChatFacade.initDatabase. The fields are typed Object so one class can hold either set
 * of arguments, and call casts them back according to mode.
 */
package app.callbacks3;

import app.concurrent.ExecutorUtils;
import android.content.Context;

import app.chat.listeners.InitResultCallback;
import app.chat.listeners.UserCallback;
import app.chat2.AuthenticateTask;
import app.chat2.SendbirdChatMain;
import app.dispatch.ResultDispatcher;
import app.handlers.ParticipantCallbacks;
import app.handlers.ReconnectHandler;
import app.log.Logger;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import session.Session;

import java.util.concurrent.Callable;

public final class ConnectCallable implements Callable {
    public final int mode;
    public final Object context;
    public final String userId;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Mode 0 constructor: secondArg is always null, so AuthenticateTask receives null for its
     * second value.
     */
    public ConnectCallable(ParticipantCallbacks context, String userId, String firstArg) {
        this.mode = 0;
        this.context = context;
        this.userId = userId;
        this.firstArg = firstArg;
        this.secondArg = null;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        String userId = this.userId;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object context = this.context;
        // Each constructor fixes mode together with the field types, so the casts in each case
        // match what that constructor stored.
        switch (mode) {
            case 0:
                {
                    UserCallback callback = (UserCallback) context;
                    String firstValue = (String) firstArg;
                    String secondValue = (String) secondArg;
                    Intrinsics.checkNotNullParameter(userId, "$userId");
                    Unit result;
                    if (!ChatFacade.isReady()) {
                        Logger.logWarn("SendbirdChat initialize is not finished yet..(SendbirdChat.init() called="
                                + ChatFacade.isInitCalled()
                                + ", db setup complete (if use local caching)=" + ChatFacade.dbSetupDone + ".)");
                        ResultDispatcher.dispatch(callback, NotInitializedCallback.INSTANCE);
                        result = Unit.INSTANCE;
                    } else {
                        SendbirdChatMain main = ChatFacade.getMain(true);
                        ForwardingListener listener = new ForwardingListener(callback);
                        Logger.logDevDefault(Intrinsics.stringPlus(">> authenticate() userId=", userId));
                        // The current session is read only for the debug log and may be null,
                        // which logs null services.
                        Session session = main.requestQueue.currentSession();
                        Logger.logDebug(Intrinsics.stringPlus("++ session services=",
                                session == null ? null : session.services()));
                        ExecutorUtils.submitSafely(main.cacheExecutor,
                                new AuthenticateTask(main, secondValue, userId, firstValue, listener));
                        result = Unit.INSTANCE;
                    }
                    return result;
                }
            default:
                // Casts back what the mode 1 constructor stored: firstArg is the Context and
                // secondArg the reconnect handler, used as an InitResultCallback. initDatabase's
                // return value becomes the call's result.
                return ChatFacade.initDatabase((SendbirdChatMain) context, (Context) firstArg, userId,
                        (InitResultCallback) secondArg);
        }
    }

    /**
     * Mode 1 constructor: the application Context goes into firstArg and the handler into
     * secondArg, the reverse of how mode 0 uses those fields.
     */
    public ConnectCallable(SendbirdChatMain context, Context appContext, String userId, ReconnectHandler handler) {
        this.mode = 1;
        this.context = context;
        this.firstArg = appContext;
        this.userId = userId;
        this.secondArg = handler;
    }
}
