/*
 * Relays a long press from the view it is attached to onto view b of the captured
 * MyUserMessageView's binding, so both views share one long-click behaviour.
 */
package app.chat4;

import android.view.View;

import com.sendbird.uikit.internal.ui.messages.MyUserMessageView;

import kotlin.jvm.internal.Intrinsics;

public final class MyMessageLongClickHandler implements View.OnLongClickListener {
    public final MyUserMessageView messageView;

    public MyMessageLongClickHandler(MyUserMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = MyUserMessageView.F;
        MyUserMessageView messageView = this.messageView;
        Intrinsics.f(messageView, "this$0");
        // The result is performLongClick's, so the press counts as consumed only if b's own
        // long-click handling consumed it.
        return messageView.getBinding().b.performLongClick();
    }
}
