/*
 * Pairs two views under one binding whose getRoot picks one of them and casts it to a type chosen
 * by layoutVariant. AgendaDetailBinding builds variant 0 with the same MaterialTextView in both
 * slots.
 */
package agenda5;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.sendbird.uikit.internal.ui.messages.OpenChannelFileMessageView;
import com.sendbird.uikit.internal.ui.messages.ParentMessageInfoView;
import com.sendbird.uikit.internal.ui.messages.TypingIndicatorMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionView;

import androidx.viewbinding.ViewBinding;

public final class MessagePairBinding implements ViewBinding {
    // Which of the layouts sharing this binding class was bound; selects the root view type
    public final int layoutVariant;

    public final View primaryView;

    public final View secondaryView;

    /**
     * Stores the views as given; no type or null check is made until getRoot casts.
     */
    public MessagePairBinding(View primaryView, View secondaryView, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    /**
     * Variant 1 returns secondaryView as a ConstraintLayout; every other variant returns
     * primaryView cast to a type chosen per variant, with any value above 4 or below 0 taking the
     * default. A stored view of another type gives a ClassCastException here.
     */
    @Override
    public final View getRoot() {
        int layoutVariant = this.layoutVariant;
        View primaryView = this.primaryView;
        switch (layoutVariant) {
            case 0:
                return (MaterialTextView) primaryView;
            case 1:
                return (ConstraintLayout) secondaryView;
            case 2:
                return (EmojiReactionView) primaryView;
            case 3:
                return (OpenChannelFileMessageView) primaryView;
            case 4:
                return (ParentMessageInfoView) primaryView;
            default:
                return (TypingIndicatorMessageView) primaryView;
        }
    }
}
