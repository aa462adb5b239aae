/*
 * Binds the other-user message component layout to typed fields. inflate inflates against the
 * parent, attaches the root to it, then checks fourteen ids in name order, from brBottom to
 * tvSentAt, nesting one level per check. It returns a binding only when every lookup succeeds. The
 * two barriers must exist but are not stored. The first absent id ends the chain and raises a
 * NullPointerException with that resource's name, and by then the root already sits inside the
 * parent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;
import com.sendbird.uikit.widgets.FeedbackView;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * <p>This class holds a reference to the {@code sb_view_other_user_message_component.xml} layout file.</p>
 */
public final class OtherUserMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentPanel;

    /**
     * Held as a plain View because its lookup has no cast, so any view class under this id passes
     * the check; the same holds for ogtagBackground.
     */
    @NonNull
    public final View emojiReactionListBackground;

    @NonNull
    public final FeedbackView feedback;

    /**
     * Filled from the id ivProfileView, not ivProfile, so a rename in the XML must keep that id
     * for the lookup to succeed.
     */
    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final View ogtagBackground;

    @NonNull
    public final FrameLayout ovOgtag;

    @NonNull
    public final OtherQuotedMessageView quoteReplyPanel;

    /**
     * Same instance as root; inflate casts the one inflated view for each.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EmojiReactionListView rvEmojiReactionList;

    @NonNull
    public final ThreadInfoView threadInfo;

    @NonNull
    public final AutoLinkTextView tvMessage;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSentAt;

    /**
     * Stores all fourteen arguments as given, with no checks. Several share a type (three
     * ConstraintLayouts, two Views, two TextViews), so swapping two of them at a call site
     * compiles but binds the wrong views.
     */
    public OtherUserMessageBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentPanel,
            @NonNull View emojiReactionListBackground, @NonNull FeedbackView feedback, @NonNull ImageView ivProfile,
            @NonNull View ogtagBackground, @NonNull FrameLayout ovOgtag, @NonNull OtherQuotedMessageView quoteReplyPanel,
            @NonNull ConstraintLayout rootLayout, @NonNull EmojiReactionListView rvEmojiReactionList,
            @NonNull ThreadInfoView threadInfo, @NonNull AutoLinkTextView tvMessage, @NonNull TextView tvNickname,
            @NonNull TextView tvSentAt) {
        this.root = root;
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.feedback = feedback;
        this.ivProfile = ivProfile;
        this.ogtagBackground = ogtagBackground;
        this.ovOgtag = ovOgtag;
        this.quoteReplyPanel = quoteReplyPanel;
        this.rootLayout = rootLayout;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfo = threadInfo;
        this.tvMessage = tvMessage;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static OtherUserMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot false, the parent is used only to build the root's layout params from
        // its XML attributes; the addView call that follows is what attaches it.
        View root = inflater.inflate(R.layout.sb_view_other_user_message_component, parent, false);
        // Attaching happens before any lookup, so when a child is missing the exception leaves the
        // root already inside parent.
        parent.addView(root);
        int id;
        // Every if nests the next lookup, and id is reassigned just before each one. Falling out
        // of any level therefore reaches the break with id holding the first id whose lookup
        // returned null. For example, a layout missing both feedback and tvMessage fails at the
        // fifth check and reports feedback.
        missingId: {
            id = R.id.brBottom;
            // brBottom is checked only for presence and the Barrier type; no field keeps it.
            Barrier brBottom = (Barrier) ViewFinder.findChildViewById(root, id);
            if (brBottom != null) {
                id = R.id.contentPanel;
                ConstraintLayout contentPanel = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                if (contentPanel != null) {
                    id = R.id.contentTopBarrier;
                    // Like brBottom, this barrier must be present, but its local is never passed
                    // on.
                    Barrier contentTopBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
                    if (contentTopBarrier != null) {
                        id = R.id.emojiReactionListBackground;
                        View emojiReactionListBackground = ViewFinder.findChildViewById(root, id);
                        if (emojiReactionListBackground != null) {
                            id = R.id.feedback;
                            FeedbackView feedback = (FeedbackView) ViewFinder.findChildViewById(root, id);
                            if (feedback != null) {
                                id = R.id.ivProfileView;
                                ImageView ivProfile = (ImageView) ViewFinder.findChildViewById(root, id);
                                if (ivProfile != null) {
                                    id = R.id.ogtagBackground;
                                    View ogtagBackground = ViewFinder.findChildViewById(root, id);
                                    if (ogtagBackground != null) {
                                        id = R.id.ovOgtag;
                                        FrameLayout ovOgtag = (FrameLayout) ViewFinder.findChildViewById(root, id);
                                        if (ovOgtag != null) {
                                            id = R.id.quoteReplyPanel;
                                            OtherQuotedMessageView quoteReplyPanel = (OtherQuotedMessageView) ViewFinder.findChildViewById(root, id);
                                            if (quoteReplyPanel != null) {
                                                // The root is cast here, in the middle of the chain.
                                                // A root that is not a ConstraintLayout throws
                                                // ClassCastException before rvEmojiReactionList and
                                                // the later ids are checked.
                                                ConstraintLayout rootLayout2 = (ConstraintLayout) root;
                                                id = R.id.rvEmojiReactionList;
                                                EmojiReactionListView rvEmojiReactionList = (EmojiReactionListView) ViewFinder.findChildViewById(root, id);
                                                if (rvEmojiReactionList != null) {
                                                    id = R.id.threadInfo;
                                                    ThreadInfoView threadInfo = (ThreadInfoView) ViewFinder.findChildViewById(root, id);
                                                    if (threadInfo != null) {
                                                        id = R.id.tvMessage;
                                                        AutoLinkTextView tvMessage = (AutoLinkTextView) ViewFinder.findChildViewById(root, id);
                                                        if (tvMessage != null) {
                                                            id = R.id.tvNickname;
                                                            TextView tvNickname = (TextView) ViewFinder.findChildViewById(root, id);
                                                            if (tvNickname != null) {
                                                                id = R.id.tvSentAt;
                                                                TextView tvSentAt = (TextView) ViewFinder.findChildViewById(root, id);
                                                                if (tvSentAt != null) {
                                                                    // Reached only after all fourteen lookups succeed.
                                                                    // The first argument casts root again, giving the
                                                                    // same object as rootLayout2.
                                                                    return new OtherUserMessageBinding((ConstraintLayout) root, contentPanel, emojiReactionListBackground, feedback, ivProfile, ogtagBackground, ovOgtag, quoteReplyPanel, rootLayout2, rvEmojiReactionList, threadInfo, tvMessage, tvNickname, tvSentAt);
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
            // Reached only by falling out of a failed check, since a complete chain returns from
            // its innermost level.
            break missingId;
        }
        // For a missing tvMessage, the message reads "Missing required view with ID:" followed by
        // the package-qualified name ending in id/tvMessage.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
