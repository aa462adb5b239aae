/*
 * Inflates the layout for another sender's message into a parent and verifies that every expected
 * child exists. It keeps only the content panel, the reaction background and the root in fields.
 * inflate walks a fixed chain of lookups and throws a NullPointerException naming the first absent
 * id, and getRoot returns the inflated ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class OtherMessageBinding implements ViewBinding {
    public final ConstraintLayout contentPanel;
    /**
     * Declared as a plain View, and its lookup has no cast, so whatever view carries that id is
     * accepted.
     */
    public final View emojiReactionListBackground;
    public final ConstraintLayout root;
    /**
     * After inflate this is the same object as root, because the one cast view is passed for both
     * parameters.
     */
    public final ConstraintLayout rootContainer;

    /**
     * The parameters contain two ConstraintLayouts of the same type, so swapping root and
     * rootContainer compiles silently. No argument is checked for null.
     */
    public OtherMessageBinding(ConstraintLayout root, ConstraintLayout contentPanel, View emojiReactionListBackground, ConstraintLayout rootContainer) {
        this.root = root;
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.rootContainer = rootContainer;
    }

    /**
     * parent must not be null, because the view inflated unattached is then added to it directly.
     */
    public static OtherMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.sb_view_other_message_component, parent, false);
        parent.addView(view);
        // id holds the id of the view being looked up, for the error message
        int id = R.id.brBottom;
        // The three barriers, customContentPanel, the profile image, the quote reply panel, the
        // reaction list, the thread info, the nickname and the sent time are required by these
        // checks but not kept. Code that needs them has to look them up again from the root.
        if ((Barrier) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.contentBarrier;
            if ((Barrier) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.contentPanel;
                ConstraintLayout contentPanel = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (contentPanel != null) {
                    id = R.id.contentTopBarrier;
                    if ((Barrier) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.customContentPanel;
                        if ((FrameLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.emojiReactionListBackground;
                            View emojiReactionListBackground = ViewBindings.findChildViewById(view, id);
                            if (emojiReactionListBackground != null) {
                                id = R.id.ivProfileView;
                                if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.quoteReplyPanel;
                                    if ((OtherQuotedMessageView) ViewBindings.findChildViewById(view, id) != null) {
                                        // The cast runs only after the earlier checks pass, so a
                                        // layout whose root is not a ConstraintLayout throws
                                        // ClassCastException here and not the missing-view error.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        id = R.id.rvEmojiReactionList;
                                        if ((EmojiReactionListView) ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.threadInfo;
                                            if ((ThreadInfoView) ViewBindings.findChildViewById(view, id) != null) {
                                                id = R.id.tvNickname;
                                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                    id = R.id.tvSentAt;
                                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                        return new OtherMessageBinding(root, contentPanel, emojiReactionListBackground, root);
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
        // id still holds the lookup that returned null. For example, if threadInfo is absent, the
        // message ends with the package-qualified id/threadInfo name, and tvNickname and tvSentAt
        // are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
