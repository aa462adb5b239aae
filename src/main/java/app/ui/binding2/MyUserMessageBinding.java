/*
 * Inflates the user-message component into a given parent, attaches it, and collects its children
 * into a typed holder. inflate is the public entry, and bind is private, so a binding comes only
 * from a freshly inflated view. bind checks twelve IDs in a nested chain and keeps ten of them;
 * brBottom and contentLeftView must exist but get no field. The root fills both rootLayout and
 * containerLayout. The first null lookup ends in a NullPointerException naming that ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

public final class MyUserMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final View emojiReactionListBackground;

    @NonNull
    public final MyMessageStatusView statusView;

    /**
     * Held as a plain View; bind requires only that it exists, not a subtype.
     */
    @NonNull
    public final View ogtagBackground;

    @NonNull
    public final FrameLayout ovOgtag;

    @NonNull
    public final MyQuotedMessageView quoteReplyPanel;

    /**
     * Set from the same cast root as rootLayout, so both fields point at one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final EmojiReactionListView emojiReactionList;

    @NonNull
    public final ThreadInfoView threadInfo;

    /**
     * Bound from R.id.tvMessage as an AutoLinkTextView, so the layout must declare that type under
     * this ID.
     */
    @NonNull
    public final AutoLinkTextView messageText;

    @NonNull
    public final TextView sentAtText;

    public MyUserMessageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentPanel,
            @NonNull View emojiReactionListBackground,
            @NonNull MyMessageStatusView statusView,
            @NonNull View ogtagBackground,
            @NonNull FrameLayout ovOgtag,
            @NonNull MyQuotedMessageView quoteReplyPanel,
            @NonNull ConstraintLayout containerLayout,
            @NonNull EmojiReactionListView emojiReactionList,
            @NonNull ThreadInfoView threadInfo,
            @NonNull AutoLinkTextView messageText,
            @NonNull TextView sentAtText) {
        this.rootLayout = rootLayout;
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.statusView = statusView;
        this.ogtagBackground = ogtagBackground;
        this.ovOgtag = ovOgtag;
        this.quoteReplyPanel = quoteReplyPanel;
        this.containerLayout = containerLayout;
        this.emojiReactionList = emojiReactionList;
        this.threadInfo = threadInfo;
        this.messageText = messageText;
        this.sentAtText = sentAtText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Only inflate calls this, on a root that is already attached to the parent.
     */
    @NonNull
    private static MyUserMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.brBottom;
            // Checked for presence only; neither brBottom nor contentLeftView below is passed to
            // the constructor.
            Barrier brBottom = ViewFinder.findView(rootView, R.id.brBottom);
            if (brBottom != null) {
                id = R.id.contentLeftView;
                View contentLeftView = ViewFinder.findView(rootView, R.id.contentLeftView);
                if (contentLeftView != null) {
                    id = R.id.contentPanel;
                    ConstraintLayout contentPanel = ViewFinder.findView(rootView, R.id.contentPanel);
                    if (contentPanel != null) {
                        id = R.id.emojiReactionListBackground;
                        View emojiReactionListBackground = ViewFinder.findView(rootView, R.id.emojiReactionListBackground);
                        if (emojiReactionListBackground != null) {
                            id = R.id.ivStatus;
                            MyMessageStatusView ivStatus = ViewFinder.findView(rootView, R.id.ivStatus);
                            if (ivStatus != null) {
                                id = R.id.ogtagBackground;
                                View ogtagBackground = ViewFinder.findView(rootView, R.id.ogtagBackground);
                                if (ogtagBackground != null) {
                                    id = R.id.ovOgtag;
                                    FrameLayout ovOgtag = ViewFinder.findView(rootView, R.id.ovOgtag);
                                    if (ovOgtag != null) {
                                        id = R.id.quoteReplyPanel;
                                        MyQuotedMessageView quoteReplyPanel = ViewFinder.findView(rootView, R.id.quoteReplyPanel);
                                        if (quoteReplyPanel != null) {
                                            // Cast instead of looked up, so id is not changed and
                                            // this step cannot yield the missing-view message; a
                                            // root of another type throws ClassCastException.
                                            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                                            id = R.id.rvEmojiReactionList;
                                            EmojiReactionListView rvEmojiReactionList = ViewFinder.findView(rootView, R.id.rvEmojiReactionList);
                                            if (rvEmojiReactionList != null) {
                                                id = R.id.threadInfo;
                                                ThreadInfoView threadInfo = ViewFinder.findView(rootView, R.id.threadInfo);
                                                if (threadInfo != null) {
                                                    id = R.id.tvMessage;
                                                    AutoLinkTextView tvMessage = ViewFinder.findView(rootView, R.id.tvMessage);
                                                    if (tvMessage != null) {
                                                        id = R.id.tvSentAt;
                                                        TextView tvSentAt = ViewFinder.findView(rootView, R.id.tvSentAt);
                                                        if (tvSentAt != null) {
                                                            // Arguments are matched by position: the cast root
                                                            // goes first as rootLayout and again eighth as
                                                            // containerLayout, and tvMessage lands in
                                                            // messageText, so any new field must keep this order
                                                            // in step with the constructor.
                                                            MyUserMessageBinding myUserMessageBinding = new MyUserMessageBinding(
                                                                    (ConstraintLayout) rootView,
                                                                    contentPanel,
                                                                    emojiReactionListBackground,
                                                                    ivStatus,
                                                                    ogtagBackground,
                                                                    ovOgtag,
                                                                    quoteReplyPanel,
                                                                    containerLayout,
                                                                    rvEmojiReactionList,
                                                                    threadInfo,
                                                                    tvMessage,
                                                                    tvSentAt);
                                                            return myUserMessageBinding;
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
        // Only reached when a check failed; getResourceName turns the int into its
        // "package:id/name" string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MyUserMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Passing parent applies the root's XML layout attributes using that container, and false
        // leaves attaching to the next line.
        View root = inflater.inflate(R.layout.sb_view_my_user_message_component, parent, false);
        // Attached as parent's last child before bind runs, so the children are looked up on a
        // view that is already in parent.
        parent.addView(root);
        return bind(root);
    }
}
