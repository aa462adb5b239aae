/*
 * Passes a long press on its view through to b in the binding of the captured
 * OpenChannelUserMessageView, so the child's long-click handling decides the outcome.
 */
package app.chat4;

import android.view.View;

import com.sendbird.uikit.internal.ui.messages.OpenChannelUserMessageView;

import kotlin.jvm.internal.Intrinsics;

public final class OpenChannelUserLongClickListener implements View.OnLongClickListener {
    public final OpenChannelUserMessageView messageView;

    public OpenChannelUserLongClickListener(OpenChannelUserMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int openChannelUserMessageViewVar = OpenChannelUserMessageView.G;
        OpenChannelUserMessageView messageView = this.messageView;
        Intrinsics.f(messageView, "this$0");
        // The returned flag comes from b's performLongClick, so the original press is handled only
        // if b handled it.
        return messageView.getBinding().b.performLongClick();
    }
}
