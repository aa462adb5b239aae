/*
 * Relays a long press from the view it is set on to b in the captured OpenChannelUserMessageView's
 * binding, so both share the same long-click reaction.
 */
package app.chat4;

import android.view.View;

import com.sendbird.uikit.internal.ui.messages.OpenChannelUserMessageView;

import kotlin.jvm.internal.Intrinsics;

public final class OpenChannelUserLongClickHandler implements View.OnLongClickListener {
    public final OpenChannelUserMessageView messageView;

    public OpenChannelUserLongClickHandler(OpenChannelUserMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int openChannelUserMessageViewVar = OpenChannelUserMessageView.G;
        OpenChannelUserMessageView messageView = this.messageView;
        Intrinsics.f(messageView, "this$0");
        // Reports the press as consumed only when performLongClick on b reports that a receiver
        // consumed it.
        return messageView.getBinding().b.performLongClick();
    }
}
