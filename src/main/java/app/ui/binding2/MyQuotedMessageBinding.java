/*
 * Inflates the quoted-message layout into a given parent, attaches it, and binds its views into a
 * typed holder. bind checks ten IDs in a nested chain and keeps nine of them; the barrier only has
 * to exist. The root is stored twice, as rootLayout and containerLayout. If any lookup returns
 * null, the labelled block is left with id still holding that ID, which is then reported in a
 * NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class MyQuotedMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView quoteReplyIcon;

    @NonNull
    public final ImageView quoteReplyMessageIcon;

    @NonNull
    public final RoundCornerView quoteReplyThumbnail;

    @NonNull
    public final ImageView quoteReplyThumbnailIcon;

    @NonNull
    public final ImageView quoteReplyThumbnailOverlay;

    @NonNull
    public final LinearLayout quoteReplyMessagePanel;

    /**
     * Set from the same cast root as rootLayout, so both fields refer to one view.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * Bound from R.id.quoteReplyThumbnailPanel; the field name differs from the layout ID.
     */
    @NonNull
    public final FrameLayout thumbnailPanel;

    /**
     * Bound from R.id.tvQuoteReplyMessage.
     */
    @NonNull
    public final TextView messageText;

    /**
     * Bound from R.id.tvQuoteReplyTitle.
     */
    @NonNull
    public final TextView titleText;

    public MyQuotedMessageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView quoteReplyIcon,
            @NonNull ImageView quoteReplyMessageIcon,
            @NonNull RoundCornerView quoteReplyThumbnail,
            @NonNull ImageView quoteReplyThumbnailIcon,
            @NonNull ImageView quoteReplyThumbnailOverlay,
            @NonNull LinearLayout quoteReplyMessagePanel,
            @NonNull ConstraintLayout containerLayout,
            @NonNull FrameLayout thumbnailPanel,
            @NonNull TextView messageText,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.quoteReplyIcon = quoteReplyIcon;
        this.quoteReplyMessageIcon = quoteReplyMessageIcon;
        this.quoteReplyThumbnail = quoteReplyThumbnail;
        this.quoteReplyThumbnailIcon = quoteReplyThumbnailIcon;
        this.quoteReplyThumbnailOverlay = quoteReplyThumbnailOverlay;
        this.quoteReplyMessagePanel = quoteReplyMessagePanel;
        this.containerLayout = containerLayout;
        this.thumbnailPanel = thumbnailPanel;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MyQuotedMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Inflating against parent applies the root's XML layout attributes using that parent, and
        // false defers attaching to the explicit addView below.
        View root = inflater.inflate(R.layout.sb_view_my_quoted_message, parent, false);
        // The root joins parent as its last child before bind runs.
        parent.addView(root);
        return bind(root);
    }

    @NonNull
    private static MyQuotedMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.barrier;
            // Only its presence is required; the barrier is not passed to the constructor.
            Barrier barrier = ViewFinder.findView(rootView, R.id.barrier);
            if (barrier != null) {
                id = R.id.ivQuoteReplyIcon;
                ImageView ivQuoteReplyIcon = ViewFinder.findView(rootView, R.id.ivQuoteReplyIcon);
                if (ivQuoteReplyIcon != null) {
                    id = R.id.ivQuoteReplyMessageIcon;
                    ImageView ivQuoteReplyMessageIcon = ViewFinder.findView(rootView, R.id.ivQuoteReplyMessageIcon);
                    if (ivQuoteReplyMessageIcon != null) {
                        id = R.id.ivQuoteReplyThumbnail;
                        RoundCornerView ivQuoteReplyThumbnail = ViewFinder.findView(rootView, R.id.ivQuoteReplyThumbnail);
                        if (ivQuoteReplyThumbnail != null) {
                            id = R.id.ivQuoteReplyThumbnailIcon;
                            ImageView ivQuoteReplyThumbnailIcon = ViewFinder.findView(rootView, R.id.ivQuoteReplyThumbnailIcon);
                            if (ivQuoteReplyThumbnailIcon != null) {
                                id = R.id.ivQuoteReplyThumbnailOverlay;
                                ImageView ivQuoteReplyThumbnailOverlay = ViewFinder.findView(rootView, R.id.ivQuoteReplyThumbnailOverlay);
                                if (ivQuoteReplyThumbnailOverlay != null) {
                                    id = R.id.quoteReplyMessagePanel;
                                    LinearLayout quoteReplyMessagePanel = ViewFinder.findView(rootView, R.id.quoteReplyMessagePanel);
                                    if (quoteReplyMessagePanel != null) {
                                        // The root is cast instead of looked up, so id keeps the
                                        // previous value; a root that is not a ConstraintLayout
                                        // fails here with ClassCastException rather than the
                                        // missing-view error.
                                        ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                                        id = R.id.quoteReplyThumbnailPanel;
                                        FrameLayout quoteReplyThumbnailPanel = ViewFinder.findView(rootView, R.id.quoteReplyThumbnailPanel);
                                        if (quoteReplyThumbnailPanel != null) {
                                            id = R.id.tvQuoteReplyMessage;
                                            TextView tvQuoteReplyMessage = ViewFinder.findView(rootView, R.id.tvQuoteReplyMessage);
                                            if (tvQuoteReplyMessage != null) {
                                                id = R.id.tvQuoteReplyTitle;
                                                TextView tvQuoteReplyTitle = ViewFinder.findView(rootView, R.id.tvQuoteReplyTitle);
                                                if (tvQuoteReplyTitle != null) {
                                                    // Arguments are positional: the cast root comes
                                                    // first as rootLayout and containerLayout appears
                                                    // eighth, and the ID-named locals map onto the
                                                    // differently named fields in constructor order.
                                                    return new MyQuotedMessageBinding(
                                                            (ConstraintLayout) rootView,
                                                            ivQuoteReplyIcon,
                                                            ivQuoteReplyMessageIcon,
                                                            ivQuoteReplyThumbnail,
                                                            ivQuoteReplyThumbnailIcon,
                                                            ivQuoteReplyThumbnailOverlay,
                                                            quoteReplyMessagePanel,
                                                            containerLayout,
                                                            quoteReplyThumbnailPanel,
                                                            tvQuoteReplyMessage,
                                                            tvQuoteReplyTitle);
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
        // Only reached through an unmet check; getResourceName produces the "package:id/name"
        // string used in the message, e.g. "<package>:id/tvQuoteReplyTitle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
