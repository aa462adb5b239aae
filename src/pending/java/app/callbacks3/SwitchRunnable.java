/*
 * Completion callback whose behaviour depends on kind. Kind 0 dispatches CompletionCall to the
 * SimpleCallback held in payload. Any other kind requires payload to be a SessionController and
 * dispatches SessionState with a null target.
 */
package app.callbacks3;

import app.chat.listeners.SimpleCallback;
import app.dispatch.ResultDispatcher;
import kotlin.jvm.internal.Intrinsics;
import session.SessionController;
import session.SessionState;

public final class SwitchRunnable implements SimpleCallback {
    public final int kind;
    public final Object payload;

    public SwitchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onCompleted() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ResultDispatcher.dispatch((SimpleCallback) payload, CompletionCall.INSTANCE);
                return;
            default:
                // The controller is only null-checked here and is not passed to the dispatch.
                Intrinsics.checkNotNullParameter((SessionController) payload, "this$0");
                ResultDispatcher.dispatch(null, SessionState.INSTANCE);
                return;
        }
    }
}
