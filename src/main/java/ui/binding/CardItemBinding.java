package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the four child views of a card item plus its root; field names do not match the declared
 * widget types.
 */
public final class CardItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View capsuleTextLayout;
    /**
     * An image view despite the text-style name.
     */
    public final AppCompatImageView pendingText;
    public final MaterialCardView cancelledLabel;
    public final AppCompatTextView capsuleTextView;

    public CardItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View capsuleTextLayout,
            @NonNull AppCompatImageView pendingText,
            @NonNull MaterialCardView cancelledLabel,
            @NonNull AppCompatTextView capsuleTextView) {
        this.rootView = rootView;
        this.capsuleTextLayout = capsuleTextLayout;
        this.pendingText = pendingText;
        this.cancelledLabel = cancelledLabel;
        this.capsuleTextView = capsuleTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Always the ConstraintLayout passed first to the constructor.
        return rootView;
    }
}
