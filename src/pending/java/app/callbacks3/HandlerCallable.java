/*
 * Task that passes a ReconnectHandler, held as an InitResultCallback, to ResultDispatcher together
 * with an EmitterCompleter built around the same handler, then returns Unit.
 */
package app.callbacks3;

import app.chat.listeners.InitResultCallback;
import app.dispatch.ResultDispatcher;
import app.handlers.ReconnectHandler;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class HandlerCallable implements Callable {
    public final InitResultCallback handler;

    public HandlerCallable(ReconnectHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object call() {
        InitResultCallback handler = this.handler;
        Intrinsics.checkNotNullParameter(handler, "$handler");
        ResultDispatcher.dispatch(handler, new EmitterCompleter(handler));
        return Unit.INSTANCE;
    }
}
