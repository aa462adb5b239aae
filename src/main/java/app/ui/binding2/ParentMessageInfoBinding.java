/*
 * Binds the parent message info layout to one object with a field per view. The views include an
 * AutoLinkTextView, a VoiceMessageView, a MultipleFilesMessageView, file and thumbnail views, an
 * emoji reaction list and reply-count text. inflate inflates against the parent, attaches the
 * root, then checks twenty-eight ids in alphabetical order, nested twenty-eight levels deep. Nine
 * of them, the barriers, the guidelines, senderGroup and ivThumbnailOverlay, must exist but are
 * not kept. The root is cast and the constructor called only after every check passes, and the
 * first failure raises a NullPointerException naming the missing id.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView;
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * <p>This class holds a reference to the {@code sb_view_parent_message_info.xml} layout file.</p>
 */
public final class ParentMessageInfoBinding implements ViewBinding {
    /**
     * The only reference to the root; this binding has no separate rootLayout field.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View contentDivider;

    /**
     * Held as a plain View because its lookup has no cast. Callers that need layout methods must
     * cast it themselves, and any view class under this id passes the check.
     */
    @NonNull
    public final View contentPanel;

    /**
     * fileGroup is a ConstraintLayout container, whereas imageGroup and threadInfoGroup are Group
     * helpers. A Group is not a parent of its views; it applies visibility changes to the views it
     * references.
     */
    @NonNull
    public final ConstraintLayout fileGroup;

    /**
     * Setting visibility on imageGroup reaches each view named in its referenced ids, not the
     * Group alone.
     */
    @NonNull
    public final Group imageGroup;

    @NonNull
    public final ImageView ivFileIcon;

    @NonNull
    public final ImageView ivMoreIcon;

    /**
     * Comes from the id ivProfile, while the message component bindings read ivProfileView into
     * their ivProfile fields.
     */
    @NonNull
    public final ImageView ivProfile;

    /**
     * Typed as RoundCornerView, so the lookup's cast throws ClassCastException if the layout puts
     * another view class under ivThumbnail.
     */
    @NonNull
    public final RoundCornerView ivThumbnail;

    @NonNull
    public final ImageView ivThumbnailIcon;

    @NonNull
    public final MultipleFilesMessageView multipleFilesMessage;

    @NonNull
    public final EmojiReactionListView rvEmojiReactionList;

    @NonNull
    public final View threadInfoDivider;

    @NonNull
    public final Group threadInfoGroup;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvReplyCount;

    @NonNull
    public final TextView tvSentAt;

    @NonNull
    public final AutoLinkTextView tvTextMessage;

    @NonNull
    public final VoiceMessageView voiceMessage;

    /**
     * Takes twenty views, one per field, and does no checks; inflate is the path that ensures they
     * come from one inflated tree.
     */
    public ParentMessageInfoBinding(@NonNull ConstraintLayout root, @NonNull View contentDivider,
            @NonNull View contentPanel, @NonNull ConstraintLayout fileGroup, @NonNull Group imageGroup,
            @NonNull ImageView ivFileIcon, @NonNull ImageView ivMoreIcon, @NonNull ImageView ivProfile,
            @NonNull RoundCornerView ivThumbnail, @NonNull ImageView ivThumbnailIcon,
            @NonNull MultipleFilesMessageView multipleFilesMessage,
            @NonNull EmojiReactionListView rvEmojiReactionList, @NonNull View threadInfoDivider,
            @NonNull Group threadInfoGroup, @NonNull TextView tvFileName, @NonNull TextView tvNickname,
            @NonNull TextView tvReplyCount, @NonNull TextView tvSentAt,
            @NonNull AutoLinkTextView tvTextMessage, @NonNull VoiceMessageView voiceMessage) {
        // Assignment order mirrors parameter order. Swapping two same-typed arguments, such as
        // tvNickname and tvSentAt, compiles but binds the wrong views.
        this.root = root;
        this.contentDivider = contentDivider;
        this.contentPanel = contentPanel;
        this.fileGroup = fileGroup;
        this.imageGroup = imageGroup;
        this.ivFileIcon = ivFileIcon;
        this.ivMoreIcon = ivMoreIcon;
        this.ivProfile = ivProfile;
        this.ivThumbnail = ivThumbnail;
        this.ivThumbnailIcon = ivThumbnailIcon;
        this.multipleFilesMessage = multipleFilesMessage;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfoDivider = threadInfoDivider;
        this.threadInfoGroup = threadInfoGroup;
        this.tvFileName = tvFileName;
        this.tvNickname = tvNickname;
        this.tvReplyCount = tvReplyCount;
        this.tvSentAt = tvSentAt;
        this.tvTextMessage = tvTextMessage;
        this.voiceMessage = voiceMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ParentMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Passes parent for layout params but leaves attachToRoot false; the addView on the next
        // line does the attaching.
        View root = inflater.inflate(R.layout.sb_view_parent_message_info, parent, false);
        // The root is attached before any lookup, so a caller catching the exception finds the
        // view still inside parent.
        parent.addView(root);
        int id;
        // id is reassigned right before each lookup, so at any failed check it holds the id just
        // sought. If ivThumbnailIcon and tvFileName are both absent, the chain stops at the
        // thirteenth check, id is R.id.ivThumbnailIcon, and only that name reaches the message.
        missingId: {
            id = R.id.contentBarrier;
            // contentBarrier is checked for presence and Barrier type; its local is not passed to
            // the constructor.
            Barrier contentBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
            if (contentBarrier != null) {
                id = R.id.contentDivider;
                // No cast on this lookup or the next, so each tests presence alone.
                View contentDivider = ViewFinder.findChildViewById(root, id);
                if (contentDivider != null) {
                    id = R.id.contentPanel;
                    View contentPanel = ViewFinder.findChildViewById(root, id);
                    if (contentPanel != null) {
                        id = R.id.fileGroup;
                        ConstraintLayout fileGroup = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                        if (fileGroup != null) {
                            id = R.id.guidelineEnd;
                            // The three guidelines are checked in name order (End, Start, Top),
                            // and each is cast to Guideline. None is stored, yet a layout lacking
                            // any of them makes inflate throw.
                            Guideline guidelineEnd = (Guideline) ViewFinder.findChildViewById(root, id);
                            if (guidelineEnd != null) {
                                id = R.id.guidelineStart;
                                Guideline guidelineStart = (Guideline) ViewFinder.findChildViewById(root, id);
                                if (guidelineStart != null) {
                                    id = R.id.guidelineTop;
                                    Guideline guidelineTop = (Guideline) ViewFinder.findChildViewById(root, id);
                                    if (guidelineTop != null) {
                                        id = R.id.imageGroup;
                                        // Lookups with a cast fail differently: a view of the
                                        // wrong class under imageGroup throws ClassCastException
                                        // here instead of taking the missing-id path.
                                        Group imageGroup = (Group) ViewFinder.findChildViewById(root, id);
                                        if (imageGroup != null) {
                                            id = R.id.ivFileIcon;
                                            ImageView ivFileIcon = (ImageView) ViewFinder.findChildViewById(root, id);
                                            if (ivFileIcon != null) {
                                                id = R.id.ivMoreIcon;
                                                ImageView ivMoreIcon = (ImageView) ViewFinder.findChildViewById(root, id);
                                                if (ivMoreIcon != null) {
                                                    id = R.id.ivProfile;
                                                    ImageView ivProfile = (ImageView) ViewFinder.findChildViewById(root, id);
                                                    if (ivProfile != null) {
                                                        id = R.id.ivThumbnail;
                                                        // The one custom image class in the chain; a type
                                                        // mismatch surfaces as ClassCastException from
                                                        // inside inflate, not as the missing-view message.
                                                        RoundCornerView ivThumbnail = (RoundCornerView) ViewFinder.findChildViewById(root, id);
                                                        if (ivThumbnail != null) {
                                                            id = R.id.ivThumbnailIcon;
                                                            ImageView ivThumbnailIcon = (ImageView) ViewFinder.findChildViewById(root, id);
                                                            if (ivThumbnailIcon != null) {
                                                                id = R.id.ivThumbnailOverlay;
                                                                // ivThumbnailOverlay must be present and must be an
                                                                // ImageView, though no field keeps it.
                                                                ImageView ivThumbnailOverlay = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                if (ivThumbnailOverlay != null) {
                                                                    id = R.id.multipleFilesMessage;
                                                                    MultipleFilesMessageView multipleFilesMessage = (MultipleFilesMessageView) ViewFinder.findChildViewById(root, id);
                                                                    if (multipleFilesMessage != null) {
                                                                        id = R.id.reactionBarrier;
                                                                        // The barriers reactionBarrier, senderBarrier and
                                                                        // threadInfoBarrier fall between stored views in
                                                                        // name order. A missing reactionBarrier is therefore
                                                                        // reported before rvEmojiReactionList is even looked
                                                                        // up.
                                                                        Barrier reactionBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
                                                                        if (reactionBarrier != null) {
                                                                            id = R.id.rvEmojiReactionList;
                                                                            EmojiReactionListView rvEmojiReactionList = (EmojiReactionListView) ViewFinder.findChildViewById(root, id);
                                                                            if (rvEmojiReactionList != null) {
                                                                                id = R.id.senderBarrier;
                                                                                Barrier senderBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
                                                                                if (senderBarrier != null) {
                                                                                    id = R.id.senderGroup;
                                                                                    // senderGroup is required and cast to Group, but
                                                                                    // unlike imageGroup and threadInfoGroup it gets no
                                                                                    // field.
                                                                                    Group senderGroup = (Group) ViewFinder.findChildViewById(root, id);
                                                                                    if (senderGroup != null) {
                                                                                        id = R.id.threadInfoBarrier;
                                                                                        Barrier threadInfoBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
                                                                                        if (threadInfoBarrier != null) {
                                                                                            id = R.id.threadInfoDivider;
                                                                                            // Another uncast lookup, so any view class with this
                                                                                            // id satisfies it.
                                                                                            View threadInfoDivider = ViewFinder.findChildViewById(root, id);
                                                                                            if (threadInfoDivider != null) {
                                                                                                id = R.id.threadInfoGroup;
                                                                                                Group threadInfoGroup = (Group) ViewFinder.findChildViewById(root, id);
                                                                                                if (threadInfoGroup != null) {
                                                                                                    id = R.id.tvFileName;
                                                                                                    TextView tvFileName = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                    if (tvFileName != null) {
                                                                                                        id = R.id.tvNickname;
                                                                                                        TextView tvNickname = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                        if (tvNickname != null) {
                                                                                                            id = R.id.tvReplyCount;
                                                                                                            TextView tvReplyCount = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                            if (tvReplyCount != null) {
                                                                                                                id = R.id.tvSentAt;
                                                                                                                TextView tvSentAt = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                                if (tvSentAt != null) {
                                                                                                                    id = R.id.tvTextMessage;
                                                                                                                    AutoLinkTextView tvTextMessage = (AutoLinkTextView) ViewFinder.findChildViewById(root, id);
                                                                                                                    if (tvTextMessage != null) {
                                                                                                                        id = R.id.voiceMessage;
                                                                                                                        // The last check. A layout with every other id but
                                                                                                                        // this one still fails, after twenty-seven
                                                                                                                        // successful lookups.
                                                                                                                        VoiceMessageView voiceMessage = (VoiceMessageView) ViewFinder.findChildViewById(root, id);
                                                                                                                        if (voiceMessage != null) {
                                                                                                                            // The root is cast only here, after all lookups, so
                                                                                                                            // a root of the wrong class throws
                                                                                                                            // ClassCastException only once every child has been
                                                                                                                            // found; the message component bindings cast it
                                                                                                                            // mid-chain.
                                                                                                                            return new ParentMessageInfoBinding((ConstraintLayout) root, contentDivider, contentPanel, fileGroup, imageGroup, ivFileIcon, ivMoreIcon, ivProfile, ivThumbnail, ivThumbnailIcon, multipleFilesMessage, rvEmojiReactionList, threadInfoDivider, threadInfoGroup, tvFileName, tvNickname, tvReplyCount, tvSentAt, tvTextMessage, voiceMessage);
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
            // Reached only when some check failed; a full chain returns from its innermost level.
            break missingId;
        }
        // getResourceName gives the package:type/entry form, so a missing tvReplyCount yields a
        // message ending in id/tvReplyCount.
        String missingId = root.getResources().getResourceName(id);
        // NullPointerException is unchecked, so inflate declares no exception even though any of
        // the twenty-eight checks can lead here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
