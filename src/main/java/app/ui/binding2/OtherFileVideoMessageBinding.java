/*
 * Inflates the layout for another sender's video message into a parent and binds its thirteen view
 * fields, covering the content and thumbnail views, reactions, quote and thread panels, and sender
 * details. inflate first confirms that three barriers exist, then resolves each child in a fixed
 * order. The first null result ends the chain with a NullPointerException naming that id. When
 * built by inflate, root and rootView are the same inflated ConstraintLayout, and getRoot returns
 * it.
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
import androidx.viewbinding.ViewBindings;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class OtherFileVideoMessageBinding implements ViewBinding {
    public final ConstraintLayout contentPanel;
    /**
     * Typed as a plain View, and its lookup has no cast, so any view class with that id satisfies
     * it.
     */
    public final View emojiReactionListBackground;
    public final EmojiReactionListView emojiReactionList;
    public final TextView nickname;
    public final ImageView profileImage;
    public final OtherQuotedMessageView quoteReplyPanel;
    public final ConstraintLayout root;
    /**
     * getRoot reads this field. After inflate it is the same object as root, because one cast view
     * fills both constructor slots.
     */
    public final ConstraintLayout rootView;
    public final TextView sentAt;
    public final ThreadInfoView threadInfo;
    public final RoundCornerView thumbnail;
    public final ImageView thumbnailIcon;
    public final ImageView thumbnailOverlay;

    /**
     * Argument order differs from field order, and many parameters share a type (three
     * ConstraintLayouts, three ImageViews, two TextViews), so a misplaced argument still compiles.
     * No argument is checked for null.
     */
    public OtherFileVideoMessageBinding(ConstraintLayout rootView, ConstraintLayout contentPanel, View emojiReactionListBackground, ImageView profileImage, RoundCornerView thumbnail, ImageView thumbnailIcon, ImageView thumbnailOverlay, OtherQuotedMessageView quoteReplyPanel, ConstraintLayout root, EmojiReactionListView emojiReactionList, ThreadInfoView threadInfo, TextView nickname, TextView sentAt) {
        this.rootView = rootView;
        this.root = root;
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.profileImage = profileImage;
        this.thumbnail = thumbnail;
        this.thumbnailIcon = thumbnailIcon;
        this.thumbnailOverlay = thumbnailOverlay;
        this.quoteReplyPanel = quoteReplyPanel;
        this.emojiReactionList = emojiReactionList;
        this.threadInfo = threadInfo;
        this.nickname = nickname;
        this.sentAt = sentAt;
    }

    /**
     * parent must not be null, because the inflated view is added to it right after being inflated
     * unattached.
     */
    public static OtherFileVideoMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.sb_view_other_file_video_message_component, parent, false);
        parent.addView(rootView);
        // i holds the id of the view being looked up, for the error message
        int i = R.id.brBottom;
        // The brBottom, contentBarrier and contentTopBarrier checks only test presence. No field
        // keeps these barriers, yet a layout lacking any of them fails inflation.
        if ((Barrier) ViewBindings.findChildViewById(rootView, i) != null) {
            i = R.id.contentBarrier;
            if ((Barrier) ViewBindings.findChildViewById(rootView, i) != null) {
                i = R.id.contentPanel;
                ConstraintLayout contentPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                if (contentPanel != null) {
                    i = R.id.contentTopBarrier;
                    if ((Barrier) ViewBindings.findChildViewById(rootView, i) != null) {
                        i = R.id.emojiReactionListBackground;
                        View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, i);
                        if (emojiReactionListBackground != null) {
                            i = R.id.ivProfileView;
                            ImageView profileImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (profileImage != null) {
                                i = R.id.ivThumbnail;
                                RoundCornerView thumbnail = (RoundCornerView) ViewBindings.findChildViewById(rootView, i);
                                if (thumbnail != null) {
                                    i = R.id.ivThumbnailIcon;
                                    ImageView thumbnailIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                    if (thumbnailIcon != null) {
                                        i = R.id.ivThumbnailOverlay;
                                        ImageView thumbnailOverlay = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                        if (thumbnailOverlay != null) {
                                            i = R.id.quoteReplyPanel;
                                            OtherQuotedMessageView quoteReplyPanel = (OtherQuotedMessageView) ViewBindings.findChildViewById(rootView, i);
                                            if (quoteReplyPanel != null) {
                                                // The cast runs only once every earlier lookup has
                                                // succeeded, so a root that is not a
                                                // ConstraintLayout gives a ClassCastException rather
                                                // than the missing-view error.
                                                ConstraintLayout root = (ConstraintLayout) rootView;
                                                i = R.id.rvEmojiReactionList;
                                                EmojiReactionListView emojiReactionList = (EmojiReactionListView) ViewBindings.findChildViewById(rootView, i);
                                                if (emojiReactionList != null) {
                                                    i = R.id.threadInfo;
                                                    ThreadInfoView threadInfo = (ThreadInfoView) ViewBindings.findChildViewById(rootView, i);
                                                    if (threadInfo != null) {
                                                        i = R.id.tvNickname;
                                                        TextView nickname = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (nickname != null) {
                                                            i = R.id.tvSentAt;
                                                            TextView sentAt = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (sentAt != null) {
                                                                // The same cast view goes into both the rootView
                                                                // slot and the root slot.
                                                                return new OtherFileVideoMessageBinding(root, contentPanel, emojiReactionListBackground, profileImage, thumbnail, thumbnailIcon, thumbnailOverlay, quoteReplyPanel, root, emojiReactionList, threadInfo, nickname, sentAt);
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
        }
        // For example, if ivThumbnailOverlay is missing, i was set to that id just before the
        // failing lookup. The message then ends with the package-qualified id/ivThumbnailOverlay
        // name, and none of the later views are searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
