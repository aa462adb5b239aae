/*
 * Callable whose action is picked by kind. For 0, it treats the handler as a
 * ConnectionStateManager and lets that manager's current state handle onSessionRefreshed2. For any
 * other kind, it treats the handler as a LocalCache and adds every value of its snapshot to its
 * entries.
 */
package connection;

import cache.LocalCache;
import kotlin.Unit;
import handlers.SessionHandler;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class StateCallable implements Callable {

    public final int kind;

    public final SessionHandler handler;

    public StateCallable(SessionHandler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        SessionHandler sessionHandler = this.handler;
        switch (kind) {
            case 0:
                ConnectionStateManager connectionStateManager = (ConnectionStateManager) sessionHandler;
                Intrinsics.checkNotNullParameter(connectionStateManager, "this$0");
                connectionStateManager.currentState.get().onSessionRefreshed2(connectionStateManager);
                return Unit.INSTANCE;
            default:
                LocalCache localCache = (LocalCache) sessionHandler;
                Intrinsics.checkNotNullParameter(localCache, "this$0");
                // Returns the result of addAll, which is true only if entries changed. A handler
                // of the wrong type for its kind fails with a ClassCastException at the cast.
                return Boolean.valueOf(localCache.entries.addAll(localCache.getSnapshot().values()));
        }
    }
}
