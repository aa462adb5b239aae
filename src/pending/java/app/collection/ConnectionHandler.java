/*
 * Bridges a SessionHandler to a collection: handle passes each command to the collection's
 * handleEvent and then invokes the given continuation, so the continuation runs only after
 * handleEvent returns without throwing.
 */
package app.collection;

import app.command.Command;
import session.SessionHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionHandler implements SessionHandler {

    public final BaseCollection collection;

    public ConnectionHandler(BaseCollection collection) {
        this.collection = collection;
    }

    @Override
    public final void handle(Command command, Function0 function0) {
        BaseCollection baseCollection = this.collection;
        Intrinsics.checkNotNullParameter(baseCollection, "this$0");
        baseCollection.handleEvent(command);
        function0.invoke();
    }
}
