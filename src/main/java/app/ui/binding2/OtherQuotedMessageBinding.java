/*
 * Inflates the quoted-message layout for another sender into a parent and binds its reply icons,
 * message text panel, thumbnail panel with overlay, and title. inflate first confirms a barrier
 * exists, then resolves each child in a fixed order. It throws a NullPointerException naming the
 * first id whose lookup returns null. When built by inflate, root and rootView hold the same
 * inflated ConstraintLayout, which getRoot returns.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class OtherQuotedMessageBinding implements ViewBinding {
    /**
     * After inflate this is the same object as rootView, because the one cast view is passed for
     * both constructor slots.
     */
    public final ConstraintLayout root;
    public final TextView quoteReplyMessage;
    public final LinearLayout quoteReplyMessagePanel;
    public final ImageView quoteReplyMessageIcon;
    public final ImageView quoteReplyIcon;
    public final ConstraintLayout rootView;
    public final FrameLayout quoteReplyThumbnailPanel;
    public final TextView quoteReplyTitle;
    public final RoundCornerView quoteReplyThumbnail;
    public final ImageView quoteReplyThumbnailIcon;
    public final ImageView quoteReplyThumbnailOverlay;

    /**
     * Parameter order differs from field order, and four ImageViews, two TextViews and two
     * ConstraintLayouts share types, so a misplaced argument, for example swapping the message and
     * title TextViews, still compiles. No argument is checked for null.
     */
    public OtherQuotedMessageBinding(ConstraintLayout rootView, ImageView quoteReplyIcon, ImageView quoteReplyMessageIcon, RoundCornerView quoteReplyThumbnail, ImageView quoteReplyThumbnailIcon, ImageView quoteReplyThumbnailOverlay, LinearLayout quoteReplyMessagePanel, ConstraintLayout root, FrameLayout quoteReplyThumbnailPanel, TextView quoteReplyMessage, TextView quoteReplyTitle) {
        this.rootView = rootView;
        this.root = root;
        this.quoteReplyIcon = quoteReplyIcon;
        this.quoteReplyMessageIcon = quoteReplyMessageIcon;
        this.quoteReplyThumbnail = quoteReplyThumbnail;
        this.quoteReplyThumbnailIcon = quoteReplyThumbnailIcon;
        this.quoteReplyThumbnailOverlay = quoteReplyThumbnailOverlay;
        this.quoteReplyMessagePanel = quoteReplyMessagePanel;
        this.quoteReplyThumbnailPanel = quoteReplyThumbnailPanel;
        this.quoteReplyMessage = quoteReplyMessage;
        this.quoteReplyTitle = quoteReplyTitle;
    }

    /**
     * parent must not be null, because the view inflated unattached is then added to it directly.
     */
    public static OtherQuotedMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.sb_view_other_quoted_message, parent, false);
        parent.addView(view);
        // id holds the id of the view being looked up, for the error message
        int id = R.id.barrier;
        // The barrier is only checked for presence and is not stored. A layout without it fails at
        // this first step, before any field view is looked up.
        if ((Barrier) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.ivQuoteReplyIcon;
            ImageView quoteReplyIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (quoteReplyIcon != null) {
                id = R.id.ivQuoteReplyMessageIcon;
                ImageView quoteReplyMessageIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (quoteReplyMessageIcon != null) {
                    id = R.id.ivQuoteReplyThumbnail;
                    RoundCornerView quoteReplyThumbnail = (RoundCornerView) ViewBindings.findChildViewById(view, id);
                    if (quoteReplyThumbnail != null) {
                        id = R.id.ivQuoteReplyThumbnailIcon;
                        ImageView quoteReplyThumbnailIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (quoteReplyThumbnailIcon != null) {
                            id = R.id.ivQuoteReplyThumbnailOverlay;
                            ImageView quoteReplyThumbnailOverlay = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (quoteReplyThumbnailOverlay != null) {
                                id = R.id.quoteReplyMessagePanel;
                                LinearLayout quoteReplyMessagePanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (quoteReplyMessagePanel != null) {
                                    // The root cast follows the message panel check, so a root
                                    // that is not a ConstraintLayout raises ClassCastException
                                    // only when all earlier views were found.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    id = R.id.quoteReplyThumbnailPanel;
                                    // The thumbnail panel is a FrameLayout, while the message
                                    // panel above is a LinearLayout. Each cast must match the
                                    // layout's actual view class or inflate throws
                                    // ClassCastException.
                                    FrameLayout quoteReplyThumbnailPanel = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (quoteReplyThumbnailPanel != null) {
                                        id = R.id.tvQuoteReplyMessage;
                                        TextView quoteReplyMessage = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (quoteReplyMessage != null) {
                                            id = R.id.tvQuoteReplyTitle;
                                            TextView quoteReplyTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (quoteReplyTitle != null) {
                                                // The same cast view fills both the rootView and
                                                // root parameters.
                                                return new OtherQuotedMessageBinding(root, quoteReplyIcon, quoteReplyMessageIcon, quoteReplyThumbnail, quoteReplyThumbnailIcon, quoteReplyThumbnailOverlay, quoteReplyMessagePanel, root, quoteReplyThumbnailPanel, quoteReplyMessage, quoteReplyTitle);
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
        // id holds the lookup that returned null. For example, if ivQuoteReplyThumbnail is
        // missing, the message ends with the package-qualified id/ivQuoteReplyThumbnail name, and
        // the thumbnail icon, overlay and later views are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
