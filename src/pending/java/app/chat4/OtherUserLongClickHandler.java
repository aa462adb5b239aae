/*
 * Relays a long press from its view onto b in the binding of the captured OtherUserMessageView, so
 * both react the same way.
 */
package app.chat4;

import android.view.View;

import com.sendbird.uikit.internal.ui.messages.OtherUserMessageView;

import kotlin.jvm.internal.Intrinsics;

public final class OtherUserLongClickHandler implements View.OnLongClickListener {
    public final OtherUserMessageView messageView;

    public OtherUserLongClickHandler(OtherUserMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = OtherUserMessageView.H;
        OtherUserMessageView messageView = this.messageView;
        Intrinsics.f(messageView, "this$0");
        // Returns performLongClick's result, so the press counts as consumed only when b consumed
        // it.
        return messageView.getBinding().b.performLongClick();
    }
}
