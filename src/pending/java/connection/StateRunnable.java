/*
 * Forwards an event to the current state of a connection state manager, chosen by kind. For 0, it
 * calls onNetworkConnected2 with the manager and its context's connectedFlag. For any other value,
 * it calls onWebSocketOpened2. The state is read when run() executes, not when the runnable is
 * built.
 */
package connection;

import kotlin.jvm.internal.Intrinsics;

public final class StateRunnable implements Runnable {

    public final int kind;

    public final ConnectionStateManager manager;

    public StateRunnable(ConnectionStateManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        ConnectionStateManager connectionStateManager = this.manager;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(connectionStateManager, "this$0");
                connectionStateManager.currentState.get().onNetworkConnected2(connectionStateManager, connectionStateManager.sendbirdContext.connectedFlag);
                return;
            default:
                Intrinsics.checkNotNullParameter(connectionStateManager, "this$0");
                connectionStateManager.currentState.get().onWebSocketOpened2(connectionStateManager);
                return;
        }
    }
}
