/*
 * Binds the other-user voice message component layout to typed fields. inflate inflates against
 * the parent, attaches the root, and checks thirteen ids in name order, from brBottom to
 * voiceMessage, one nesting level per check. Three barriers go through the chain without being
 * stored. The other ten results and the root, passed twice, go to the constructor. A missing id
 * breaks out of the chain and is reported through a NullPointerException carrying its resource
 * name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * <p>This class holds a reference to the {@code sb_view_other_voice_message_component.xml} layout file.</p>
 */
public final class OtherVoiceMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentPanel;

    /**
     * A second ConstraintLayout found under its own id, so it is a different view from
     * contentPanel.
     */
    @NonNull
    public final ConstraintLayout contentPanelWithReactions;

    @NonNull
    public final View emojiReactionListBackground;

    /**
     * Comes from the id ivProfileView, so the field name and the XML id differ.
     */
    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final OtherQuotedMessageView quoteReplyPanel;

    /**
     * Same instance as root; both come from casting the inflated view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EmojiReactionListView rvEmojiReactionList;

    @NonNull
    public final ThreadInfoView threadInfo;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSentAt;

    /**
     * Checked last in the chain, so its absence is reported only after the twelve earlier checks
     * pass.
     */
    @NonNull
    public final VoiceMessageView voiceMessage;

    /**
     * Stores twelve arguments without checks. Three are ConstraintLayouts and two are TextViews,
     * so swapped arguments of one type still compile but bind the wrong views.
     */
    public OtherVoiceMessageBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentPanel,
            @NonNull ConstraintLayout contentPanelWithReactions, @NonNull View emojiReactionListBackground,
            @NonNull ImageView ivProfile, @NonNull OtherQuotedMessageView quoteReplyPanel,
            @NonNull ConstraintLayout rootLayout, @NonNull EmojiReactionListView rvEmojiReactionList,
            @NonNull ThreadInfoView threadInfo, @NonNull TextView tvNickname, @NonNull TextView tvSentAt,
            @NonNull VoiceMessageView voiceMessage) {
        this.root = root;
        this.contentPanel = contentPanel;
        this.contentPanelWithReactions = contentPanelWithReactions;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.ivProfile = ivProfile;
        this.quoteReplyPanel = quoteReplyPanel;
        this.rootLayout = rootLayout;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfo = threadInfo;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
        this.voiceMessage = voiceMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static OtherVoiceMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params here, and the explicit
        // addView below does the attaching.
        View root = inflater.inflate(R.layout.sb_view_other_voice_message_component, parent, false);
        // The root joins parent before any child is checked, so a failed check leaves it attached
        // when the exception propagates.
        parent.addView(root);
        int id;
        // id always holds the id of the lookup just made. If contentPanelWithReactions is absent,
        // the fourth check fails with id equal to R.id.contentPanelWithReactions, the break is
        // taken, and the nine later ids are never looked up.
        missingId: {
            id = R.id.brBottom;
            Barrier brBottom = (Barrier) ViewFinder.findChildViewById(root, id);
            if (brBottom != null) {
                id = R.id.contentBarrier;
                // brBottom, contentBarrier and contentTopBarrier are checked for presence and
                // Barrier type only, and their locals go out of scope unstored.
                Barrier contentBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
                if (contentBarrier != null) {
                    id = R.id.contentPanel;
                    ConstraintLayout contentPanel = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                    if (contentPanel != null) {
                        id = R.id.contentPanelWithReactions;
                        ConstraintLayout contentPanelWithReactions = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                        if (contentPanelWithReactions != null) {
                            id = R.id.contentTopBarrier;
                            Barrier contentTopBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
                            if (contentTopBarrier != null) {
                                id = R.id.emojiReactionListBackground;
                                // No cast on this lookup, so the check tests presence alone.
                                View emojiReactionListBackground = ViewFinder.findChildViewById(root, id);
                                if (emojiReactionListBackground != null) {
                                    id = R.id.ivProfileView;
                                    ImageView ivProfile = (ImageView) ViewFinder.findChildViewById(root, id);
                                    if (ivProfile != null) {
                                        id = R.id.quoteReplyPanel;
                                        OtherQuotedMessageView quoteReplyPanel = (OtherQuotedMessageView) ViewFinder.findChildViewById(root, id);
                                        if (quoteReplyPanel != null) {
                                            // The root cast sits mid-chain. A root of another
                                            // class throws ClassCastException here, before
                                            // rvEmojiReactionList is looked up.
                                            ConstraintLayout rootLayout2 = (ConstraintLayout) root;
                                            id = R.id.rvEmojiReactionList;
                                            EmojiReactionListView rvEmojiReactionList = (EmojiReactionListView) ViewFinder.findChildViewById(root, id);
                                            if (rvEmojiReactionList != null) {
                                                id = R.id.threadInfo;
                                                ThreadInfoView threadInfo = (ThreadInfoView) ViewFinder.findChildViewById(root, id);
                                                if (threadInfo != null) {
                                                    id = R.id.tvNickname;
                                                    TextView tvNickname = (TextView) ViewFinder.findChildViewById(root, id);
                                                    if (tvNickname != null) {
                                                        id = R.id.tvSentAt;
                                                        TextView tvSentAt = (TextView) ViewFinder.findChildViewById(root, id);
                                                        if (tvSentAt != null) {
                                                            id = R.id.voiceMessage;
                                                            VoiceMessageView voiceMessage = (VoiceMessageView) ViewFinder.findChildViewById(root, id);
                                                            if (voiceMessage != null) {
                                                                // Runs after all thirteen lookups succeed; root is
                                                                // cast again, giving the object already held in
                                                                // rootLayout2.
                                                                return new OtherVoiceMessageBinding((ConstraintLayout) root, contentPanel, contentPanelWithReactions, emojiReactionListBackground, ivProfile, quoteReplyPanel, rootLayout2, rvEmojiReactionList, threadInfo, tvNickname, tvSentAt, voiceMessage);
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
            break missingId;
        }
        // A missing tvSentAt, for example, produces a message ending in id/tvSentAt after the
        // package prefix.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
