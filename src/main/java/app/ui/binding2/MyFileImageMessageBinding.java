/*
 * Holds the views of a message row built around an image thumbnail: the thumbnail with its icon
 * and overlay, a status view, a quoted-reply panel, an emoji reaction list and its background,
 * thread info and sent time. The static inflate method inflates the layout, adds it to the given
 * parent, and then looks up each required child by ID. Two barriers and a contentLeftView are
 * verified along the way but not stored. A null lookup ends the chain with a NullPointerException
 * naming that ID. Otherwise every found view is passed to the constructor, which stores them as
 * public final fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import views.ViewFinder;

public final class MyFileImageMessageBinding implements ViewBinding {
    public final ConstraintLayout contentPanel;
    /**
     * Typed as plain View, so any view class carrying this ID is accepted.
     */
    public final View emojiReactionListBackground;
    public final MyMessageStatusView ivStatus;
    public final RoundCornerView ivThumbnail;
    public final ImageView ivThumbnailIcon;
    public final ImageView ivThumbnailOverlay;
    public final MyQuotedMessageView quoteReplyPanel;
    public final EmojiReactionListView rvEmojiReactionList;
    public final ConstraintLayout rootLayout;
    /**
     * Set to the same ConstraintLayout as rootLayout by inflate.
     */
    public final ConstraintLayout rootLayoutContent;
    public final ThreadInfoView threadInfo;
    public final TextView tvSentAt;

    /**
     * Parameter order differs from field order. The first argument is the root, the second is
     * contentPanel, and the ninth is rootLayoutContent. inflate passes the inflated root as both
     * the first and the ninth argument.
     */
    public MyFileImageMessageBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, View view, MyMessageStatusView myMessageStatusView, RoundCornerView roundCornerView, ImageView imageView, ImageView imageView2, MyQuotedMessageView myQuotedMessageView, ConstraintLayout constraintLayout3, EmojiReactionListView emojiReactionListView, ThreadInfoView threadInfoView, TextView textView) {
        this.rootLayout = constraintLayout;
        this.contentPanel = constraintLayout2;
        this.emojiReactionListBackground = view;
        this.ivStatus = myMessageStatusView;
        this.ivThumbnail = roundCornerView;
        this.ivThumbnailIcon = imageView;
        this.ivThumbnailOverlay = imageView2;
        this.quoteReplyPanel = myQuotedMessageView;
        this.rootLayoutContent = constraintLayout3;
        this.rvEmojiReactionList = emojiReactionListView;
        this.threadInfo = threadInfoView;
        this.tvSentAt = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * viewGroup must be non-null because addView is called on it. The layout is inflated
     * unattached so it gets the parent's LayoutParams, then added explicitly. If a later lookup
     * fails, the view has already been added to viewGroup when the exception is thrown.
     */
    public static MyFileImageMessageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.sb_view_my_file_image_message_component, viewGroup, false);
        viewGroup.addView(inflate);
        // i is updated before every lookup so the final throw names the first missing view. For
        // example, if ivStatus is absent, the chain stops there and the message names
        // R.id.ivStatus.
        int i = R.id.brBottom;
        // Both barriers are required to exist but are only null-checked and never stored.
        if (((Barrier) ViewFinder.findChildViewById(inflate, R.id.brBottom)) != null) {
            i = R.id.contentBarrier;
            if (((Barrier) ViewFinder.findChildViewById(inflate, R.id.contentBarrier)) != null) {
                i = R.id.contentLeftView;
                // contentLeftView is checked without a cast, so a view of any class with this ID
                // satisfies the check. It is not kept.
                if (ViewFinder.findChildViewById(inflate, R.id.contentLeftView) != null) {
                    i = R.id.contentPanel;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.contentPanel);
                    if (constraintLayout != null) {
                        i = R.id.emojiReactionListBackground;
                        // Kept uncast as a View and later stored in emojiReactionListBackground.
                        View findChildViewById = ViewFinder.findChildViewById(inflate, R.id.emojiReactionListBackground);
                        if (findChildViewById != null) {
                            i = R.id.ivStatus;
                            MyMessageStatusView myMessageStatusView = (MyMessageStatusView) ViewFinder.findChildViewById(inflate, R.id.ivStatus);
                            if (myMessageStatusView != null) {
                                i = R.id.ivThumbnail;
                                RoundCornerView roundCornerView = (RoundCornerView) ViewFinder.findChildViewById(inflate, R.id.ivThumbnail);
                                if (roundCornerView != null) {
                                    i = R.id.ivThumbnailIcon;
                                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivThumbnailIcon);
                                    if (imageView != null) {
                                        i = R.id.ivThumbnailOverlay;
                                        ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivThumbnailOverlay);
                                        if (imageView2 != null) {
                                            i = R.id.quoteReplyPanel;
                                            MyQuotedMessageView myQuotedMessageView = (MyQuotedMessageView) ViewFinder.findChildViewById(inflate, R.id.quoteReplyPanel);
                                            if (myQuotedMessageView != null) {
                                                // The inflated root is cast to ConstraintLayout. An
                                                // unexpected top-level type throws
                                                // ClassCastException here.
                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                                                i = R.id.rvEmojiReactionList;
                                                EmojiReactionListView emojiReactionListView = (EmojiReactionListView) ViewFinder.findChildViewById(inflate, R.id.rvEmojiReactionList);
                                                if (emojiReactionListView != null) {
                                                    i = R.id.threadInfo;
                                                    ThreadInfoView threadInfoView = (ThreadInfoView) ViewFinder.findChildViewById(inflate, R.id.threadInfo);
                                                    if (threadInfoView != null) {
                                                        i = R.id.tvSentAt;
                                                        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvSentAt);
                                                        if (textView != null) {
                                                            // constraintLayout2, the root, fills both the first
                                                            // and ninth constructor slots, and constraintLayout,
                                                            // the contentPanel, fills the second.
                                                            return new MyFileImageMessageBinding(constraintLayout2, constraintLayout, findChildViewById, myMessageStatusView, roundCornerView, imageView, imageView2, myQuotedMessageView, constraintLayout2, emojiReactionListView, threadInfoView, textView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the ID left in i into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
