/*
 * Forwards a long press on the attached view to b in the captured MyUserMessageView's binding, so
 * that child's long-click handling runs instead.
 */
package app.chat4;

import android.view.View;

import com.sendbird.uikit.internal.ui.messages.MyUserMessageView;

import kotlin.jvm.internal.Intrinsics;

public final class MyMessageLongClickListener implements View.OnLongClickListener {
    public final MyUserMessageView messageView;

    public MyMessageLongClickListener(MyUserMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int myUserMessageViewVar = MyUserMessageView.F;
        MyUserMessageView messageView = this.messageView;
        Intrinsics.f(messageView, "this$0");
        // Returns true only when b's long-click handling consumed the press, which tells Android
        // whether the event was handled.
        return messageView.getBinding().b.performLongClick();
    }
}
