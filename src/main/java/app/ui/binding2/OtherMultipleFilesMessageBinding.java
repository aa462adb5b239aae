/*
 * Inflates the layout for another sender's multiple-files message into a parent and binds eleven
 * view fields, including the files list, reaction views, quote and thread panels, and sender
 * details. inflate confirms three barriers, then resolves each child in a fixed order. The first
 * null lookup ends inflation with a NullPointerException naming that id. When built by inflate,
 * root and rootView are the same inflated ConstraintLayout, and getRoot returns rootView.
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

import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

public final class OtherMultipleFilesMessageBinding implements ViewBinding {
    public final ConstraintLayout contentPanel;
    /**
     * Typed as a plain View, and its lookup has no cast, so any view class with that id is
     * accepted.
     */
    public final View emojiReactionListBackground;
    public final EmojiReactionListView emojiReactionList;
    public final MultipleFilesMessageView multipleFilesList;
    public final TextView nickname;
    public final ImageView profileImage;
    public final OtherQuotedMessageView quoteReplyPanel;
    public final ConstraintLayout root;
    /**
     * getRoot returns this field. After inflate it is the same object as root.
     */
    public final ConstraintLayout rootView;
    public final TextView sentAt;
    public final ThreadInfoView threadInfo;

    /**
     * Argument order differs from field order, and same-typed parameters (three ConstraintLayouts,
     * two TextViews) can be swapped without a compile error. Nothing is checked for null.
     */
    public OtherMultipleFilesMessageBinding(ConstraintLayout rootView, ConstraintLayout contentPanel, View emojiReactionListBackground, ImageView profileImage, OtherQuotedMessageView quoteReplyPanel, ConstraintLayout root, EmojiReactionListView emojiReactionList, MultipleFilesMessageView multipleFilesList, ThreadInfoView threadInfo, TextView nickname, TextView sentAt) {
        this.rootView = rootView;
        this.root = root;
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.profileImage = profileImage;
        this.quoteReplyPanel = quoteReplyPanel;
        this.emojiReactionList = emojiReactionList;
        this.multipleFilesList = multipleFilesList;
        this.threadInfo = threadInfo;
        this.nickname = nickname;
        this.sentAt = sentAt;
    }

    /**
     * parent must not be null, because the inflated view is added to it directly.
     */
    public static OtherMultipleFilesMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.sb_view_other_multiple_files_message_component, parent, false);
        parent.addView(rootView);
        // i holds the id of the view being looked up, for the error message
        int i = R.id.brBottom;
        // brBottom, contentBarrier and contentTopBarrier are only tested for presence. They are
        // not stored, but missing any one of them still stops inflation.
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
                                i = R.id.quoteReplyPanel;
                                OtherQuotedMessageView quoteReplyPanel = (OtherQuotedMessageView) ViewBindings.findChildViewById(rootView, i);
                                if (quoteReplyPanel != null) {
                                    // The cast sits after the quote panel check, so earlier
                                    // missing views report as a NullPointerException before a
                                    // wrong root type could report as a ClassCastException.
                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                    i = R.id.rvEmojiReactionList;
                                    EmojiReactionListView emojiReactionList = (EmojiReactionListView) ViewBindings.findChildViewById(rootView, i);
                                    if (emojiReactionList != null) {
                                        // The files list is checked after the reaction list, so a
                                        // layout lacking both reports rvEmojiReactionList.
                                        i = R.id.rvMultipleFilesMessage;
                                        MultipleFilesMessageView multipleFilesList = (MultipleFilesMessageView) ViewBindings.findChildViewById(rootView, i);
                                        if (multipleFilesList != null) {
                                            i = R.id.threadInfo;
                                            ThreadInfoView threadInfo = (ThreadInfoView) ViewBindings.findChildViewById(rootView, i);
                                            if (threadInfo != null) {
                                                i = R.id.tvNickname;
                                                TextView nickname = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (nickname != null) {
                                                    i = R.id.tvSentAt;
                                                    TextView sentAt = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (sentAt != null) {
                                                        // The single cast view fills both the rootView and
                                                        // root parameters.
                                                        return new OtherMultipleFilesMessageBinding(root, contentPanel, emojiReactionListBackground, profileImage, quoteReplyPanel, root, emojiReactionList, multipleFilesList, threadInfo, nickname, sentAt);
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
        // i holds the id whose lookup failed. For example, if rvMultipleFilesMessage is absent but
        // everything before it exists, the message ends with the package-qualified
        // id/rvMultipleFilesMessage name, and threadInfo, tvNickname and tvSentAt are never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
