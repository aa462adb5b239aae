/*
 * Pairs a root view and a content view under a variant number that selects how getRoot casts and
 * which field it returns. The two inflate factories inflate a message layout without attaching it
 * and cast the result to the matching message view class. Each then stores that one view as both
 * root and content, with variant 5 or 6. getRoot returns it from the rootView field, while variant
 * 1 returns the content view instead.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;
import com.sendbird.uikit.internal.ui.messages.OpenChannelAdminMessageView;
import com.sendbird.uikit.internal.ui.messages.OtherUserMessageView;
import com.sendbird.uikit.internal.ui.messages.TimelineMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiView;

public final class MessageViewBinding implements androidx.viewbinding.ViewBinding {

    public final View rootView;

    public final View contentView;

    // Which layout this binding was created for
    public final int variant;

    /**
     * Takes the variant first, then the content, then the root.
     */
    public MessageViewBinding(int i, View view, ViewGroup viewGroup) {
        this.variant = i;
        this.rootView = viewGroup;
        this.contentView = view;
    }

    public static MessageViewBinding inflateOtherUserMessage(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout parameters and the caller must
        // add the view itself.
        View viewInflate = layoutInflater.inflate(R.layout.sb_view_other_user_message, viewGroup, false);
        // Guards the inflated root before the cast, throwing with the message rootView.
        if (viewInflate == null) {
            throw new NullPointerException("rootView");
        }
        OtherUserMessageView otherUserMessageView = (OtherUserMessageView) viewInflate;
        // The same view fills both fields, and variant 5 makes getRoot cast it to
        // OtherUserMessageView.
        return new MessageViewBinding(5, otherUserMessageView, otherUserMessageView);
    }

    public static MessageViewBinding inflateTimelineMessage(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewInflate = layoutInflater.inflate(R.layout.sb_view_time_line_message, viewGroup, false);
        if (viewInflate == null) {
            throw new NullPointerException("rootView");
        }
        TimelineMessageView timelineMessageView = (TimelineMessageView) viewInflate;
        // Variant 6 has no case of its own, so getRoot handles it in the default branch as a
        // TimelineMessageView.
        return new MessageViewBinding(6, timelineMessageView, timelineMessageView);
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                // For variant 1 the root is the content field, which the two-text-view constructor
                // fills from its first argument.
                return (MaterialTextView) this.contentView;
            case 2:
                return (EmojiView) this.rootView;
            case 3:
                return (FrameLayout) this.rootView;
            case 4:
                return (OpenChannelAdminMessageView) this.rootView;
            case 5:
                return (OtherUserMessageView) this.rootView;
            default:
                return (TimelineMessageView) this.rootView;
        }
    }

    /**
     * The first text view becomes the content and so is what getRoot returns; the second is kept
     * as rootView.
     */
    public MessageViewBinding(MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        this.variant = 1;
        this.contentView = materialTextView;
        this.rootView = materialTextView2;
    }
}
