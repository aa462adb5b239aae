/*
 * Pairs two views under one binding whose getRoot casts the first view to a type chosen by
 * layoutVariant. AgendaDetailBinding builds variant 0 with the sponsors MaterialTextView in both
 * slots.
 */
package agenda5;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;
import com.sendbird.uikit.internal.ui.messages.MessagePreview;
import com.sendbird.uikit.internal.ui.messages.OpenChannelVideoFileMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionUserView;
import com.sendbird.uikit.internal.ui.widgets.UserPreview;
import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;

import androidx.viewbinding.ViewBinding;

public final class ReactionPreviewBinding implements ViewBinding {
    // Which of the layouts sharing this binding class was bound; selects the root view type
    public final int layoutVariant;

    public final View primaryView;

    public final View secondaryView;

    /**
     * Stores the views as given; types are checked only by the cast in getRoot.
     */
    public ReactionPreviewBinding(View primaryView, View secondaryView, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    /**
     * Every branch returns primaryView, so secondaryView is never read here; the variant only
     * picks the cast type, and any value above 4 or below 0 takes the default branch. A stored
     * view of another type gives a ClassCastException.
     */
    @Override
    public final View getRoot() {
        int layoutVariant = this.layoutVariant;
        View primaryView = this.primaryView;
        switch (layoutVariant) {
            case 0:
                return (MaterialTextView) primaryView;
            case 1:
                return (EmojiReactionUserView) primaryView;
            case 2:
                return (OpenChannelVideoFileMessageView) primaryView;
            case 3:
                return (MessagePreview) primaryView;
            case 4:
                return (UserPreview) primaryView;
            default:
                return (BalloonAnchorOverlayView) primaryView;
        }
    }
}
