/*
 * Hands each member-list reply, list and exception alike, straight to the stored ResultCallback.
 */
package app.callbacks6;

import java.util.List;

import app.callbacks5.ResultCallback;
import app.chat.listeners.MemberListCallback;
import app.error.ServiceException;
import kotlin.jvm.internal.Intrinsics;

public final class PassThroughListCallback implements MemberListCallback {
    public final ResultCallback handler;

    public PassThroughListCallback(ResultCallback resultCallback) {
        this.handler = resultCallback;
    }

    @Override
    public final void onMemberList(List memberList, ServiceException exception) {
        ResultCallback callback = this.handler;
        // Throws if the handler passed to the constructor was null.
        Intrinsics.checkNotNullParameter(callback, "$handler");
        // No copy is made; the handler receives the caller's own list object or null.
        callback.onResult(memberList, exception);
    }
}
