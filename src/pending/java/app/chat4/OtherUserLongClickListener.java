/*
 * Forwards a long press on the attached view to b in the captured OtherUserMessageView's binding,
 * letting that child's handling run instead.
 */
package app.chat4;

import android.view.View;

import com.sendbird.uikit.internal.ui.messages.OtherUserMessageView;

import kotlin.jvm.internal.Intrinsics;

public final class OtherUserLongClickListener implements View.OnLongClickListener {
    public final OtherUserMessageView messageView;

    public OtherUserLongClickListener(OtherUserMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int otherUserMessageViewVar = OtherUserMessageView.H;
        OtherUserMessageView messageView = this.messageView;
        Intrinsics.f(messageView, "this$0");
        // Handled only when b's performLongClick reports that one of its receivers consumed the
        // press.
        return messageView.getBinding().b.performLongClick();
    }
}
