/*
 * Runs a connect for a connection state manager. It reads the manager's current state, logs it
 * with the connect id, and lets that state object handle connect3 with the caller callback and the
 * manager. The outcome therefore depends on which state is current when the runnable executes, not
 * when it was created.
 */
package connection;

import app.chat.listeners.UserResultCallback;
import app.log.Logger;
import kotlin.jvm.internal.Intrinsics;
import app.connection.ConnectionState;

public final class ConnectRunnable implements Runnable {

    public final ConnectionStateManager manager;

    public final String connectId;

    public final UserResultCallback callback;

    public ConnectRunnable(ConnectionStateManager manager, String connectId, UserResultCallback callback) {
        this.manager = manager;
        this.connectId = connectId;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConnectionStateManager connectionStateManager = this.manager;
        Intrinsics.checkNotNullParameter(connectionStateManager, "this$0");
        String connectId = this.connectId;
        Intrinsics.checkNotNullParameter(connectId, "$connectId");
        ConnectionState connectionState = connectionStateManager.getCurrentState().get();
        Logger.logDebug("[" + connectId + "] CSM.connect() called. currentState=" + connectionState);
        connectionState.connect3(this.callback, connectionStateManager);
    }
}
