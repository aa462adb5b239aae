/*
 * Wraps a single inflated message view in a binding whose getRoot casts the stored FrameLayout to
 * one of four message view classes, chosen by an integer type. inflate always uses type 1, which
 * matches the MyUserMessageView it inflates.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.ImageFileView;
import com.sendbird.uikit.internal.ui.messages.MyUserMessageView;
import com.sendbird.uikit.internal.ui.messages.OtherFileMessageView;
import com.sendbird.uikit.internal.ui.messages.SuggestedReplyView;

public final class MyUserMessageBinding2 implements ViewBinding {
    public final FrameLayout messageView;
    public final FrameLayout rootView;
    // Selects which view class the root view is returned as
    public final int type;

    public MyUserMessageBinding2(FrameLayout rootView, FrameLayout messageView, int type) {
        this.type = type;
        this.rootView = rootView;
        this.messageView = messageView;
    }

    /**
     * Unlike the other bindings here, the view is not added to parent, and the layout root must
     * itself be a MyUserMessageView. That one view is stored as both rootView and messageView.
     */
    public static MyUserMessageBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.sb_view_my_user_message, parent, false);
        if (view != null) {
            MyUserMessageView messageView = (MyUserMessageView) view;
            return new MyUserMessageBinding2(messageView, messageView, 1);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public View getRoot() {
        // The cast must match the actual class of rootView, or getRoot throws ClassCastException.
        // Types 0, 1 and 2 have their own cases, and any other value takes the default branch.
        switch (this.type) {
            case 0:
                return (ImageFileView) this.rootView;
            case 1:
                return (MyUserMessageView) this.rootView;
            case 2:
                return (OtherFileMessageView) this.rootView;
            default:
                return (SuggestedReplyView) this.rootView;
        }
    }
}
