/*
 * Redirects a long press on the attached view to b in the captured OtherMultipleFilesMessageView's
 * binding, so a long press there behaves like one on that child.
 */
package app.chat4;

import android.view.View;

import com.sendbird.uikit.internal.ui.messages.OtherMultipleFilesMessageView;

import kotlin.jvm.internal.Intrinsics;

public final class OtherMultipleFilesLongClickListener implements View.OnLongClickListener {
    public final OtherMultipleFilesMessageView messageView;

    public OtherMultipleFilesLongClickListener(OtherMultipleFilesMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int otherMultipleFilesMessageViewVar = OtherMultipleFilesMessageView.B;
        OtherMultipleFilesMessageView messageView = this.messageView;
        Intrinsics.f(messageView, "this$0");
        // The press is reported as handled only if b's performLongClick says one of its long-click
        // receivers consumed it; otherwise Android treats it as unhandled.
        return messageView.getBinding().b.performLongClick();
    }
}
