/*
 * Inflates the multiple-files message component into a given parent, attaches it, then gathers its
 * children into a typed holder. bind walks a chain of nested null checks, one per required ID. The
 * binding is built only when the innermost check passes. Otherwise control drops out of the
 * labelled block to a NullPointerException naming the last ID tried. Three of the checked views
 * (two barriers and a left-side view) must be present but get no field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

public final class MyMultipleFilesMessageBinding implements ViewBinding {
    /**
     * bind also passes the cast root as containerLayout, so rootLayout and containerLayout are the
     * same view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final View emojiReactionListBackground;

    @NonNull
    public final MyMessageStatusView statusView;

    @NonNull
    public final MyQuotedMessageView quoteReplyPanel;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final EmojiReactionListView emojiReactionList;

    @NonNull
    public final MultipleFilesMessageView multipleFilesList;

    @NonNull
    public final ThreadInfoView threadInfo;

    @NonNull
    public final TextView sentAtText;

    public MyMultipleFilesMessageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentPanel,
            @NonNull View emojiReactionListBackground,
            @NonNull MyMessageStatusView statusView,
            @NonNull MyQuotedMessageView quoteReplyPanel,
            @NonNull ConstraintLayout containerLayout,
            @NonNull EmojiReactionListView emojiReactionList,
            @NonNull MultipleFilesMessageView multipleFilesList,
            @NonNull ThreadInfoView threadInfo,
            @NonNull TextView sentAtText) {
        this.rootLayout = rootLayout;
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.statusView = statusView;
        this.quoteReplyPanel = quoteReplyPanel;
        this.containerLayout = containerLayout;
        this.emojiReactionList = emojiReactionList;
        this.multipleFilesList = multipleFilesList;
        this.threadInfo = threadInfo;
        this.sentAtText = sentAtText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MyMultipleFilesMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Passing parent lets the inflater build layout params for the root from the XML, while
        // false leaves it unattached until the next line.
        View root = inflater.inflate(R.layout.sb_view_my_multiple_files_message_component, parent, false);
        // The root is attached before bind runs, so the view is already a child of parent when its
        // children are looked up.
        parent.addView(root);
        return bind(root);
    }

    @NonNull
    private static MyMultipleFilesMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.brBottom;
            // Used only as a presence check: the layout must contain this barrier, but the binding
            // keeps no field for it; the same holds for contentBarrier and contentLeftView.
            Barrier brBottom = ViewFinder.findView(rootView, R.id.brBottom);
            if (brBottom != null) {
                id = R.id.contentBarrier;
                Barrier contentBarrier = ViewFinder.findView(rootView, R.id.contentBarrier);
                if (contentBarrier != null) {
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
                                    id = R.id.quoteReplyPanel;
                                    MyQuotedMessageView quoteReplyPanel = ViewFinder.findView(rootView, R.id.quoteReplyPanel);
                                    if (quoteReplyPanel != null) {
                                        // Taken from the root rather than looked up, so id is not
                                        // updated and this step cannot produce the missing-view
                                        // error; a root that is not a ConstraintLayout throws
                                        // ClassCastException here.
                                        ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                                        id = R.id.rvEmojiReactionList;
                                        EmojiReactionListView rvEmojiReactionList = ViewFinder.findView(rootView, R.id.rvEmojiReactionList);
                                        if (rvEmojiReactionList != null) {
                                            id = R.id.rvMultipleFilesMessage;
                                            MultipleFilesMessageView rvMultipleFilesMessage = ViewFinder.findView(rootView, R.id.rvMultipleFilesMessage);
                                            if (rvMultipleFilesMessage != null) {
                                                id = R.id.threadInfo;
                                                ThreadInfoView threadInfo = ViewFinder.findView(rootView, R.id.threadInfo);
                                                if (threadInfo != null) {
                                                    id = R.id.tvSentAt;
                                                    TextView tvSentAt = ViewFinder.findView(rootView, R.id.tvSentAt);
                                                    if (tvSentAt != null) {
                                                        // The local names follow the layout IDs (ivStatus,
                                                        // rvMultipleFilesMessage, tvSentAt) while the fields
                                                        // use other names. Arguments are matched by
                                                        // position, so their order must follow the
                                                        // constructor's parameter list.
                                                        return new MyMultipleFilesMessageBinding(
                                                                (ConstraintLayout) rootView,
                                                                contentPanel,
                                                                emojiReactionListBackground,
                                                                ivStatus,
                                                                quoteReplyPanel,
                                                                containerLayout,
                                                                rvEmojiReactionList,
                                                                rvMultipleFilesMessage,
                                                                threadInfo,
                                                                tvSentAt);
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
        // Reached only after some check failed; getResourceName expands the int ID to its full
        // "package:id/name" string, e.g. "<package>:id/threadInfo".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
