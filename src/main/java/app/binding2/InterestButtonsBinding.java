package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * The two interest level buttons of a selection cell (part of item_selection_norle_vik). The
 * containers are what the cell's taps listen on, and the radios' texts are the level names.
 */
public final class InterestButtonsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final LinearLayout llInterestedButtonContainer;
    @NonNull public final LinearLayout llVeryInterestedButtonContainer;
    @NonNull public final MaterialRadioButton mrbInterested;
    @NonNull public final MaterialRadioButton mrbVeryInterested;
    /** The interested button's container, as the taps read it. */
    @NonNull public final LinearLayout messageList;
    /** The very interested button's container, as the taps read it. */
    @NonNull public final LinearLayout categoryScroll;
    /** The interested radio's text. */
    @NonNull public final MaterialRadioButton tooltipText;
    /** The very interested radio's text. */
    @NonNull public final MaterialRadioButton tooltipBox;

    private InterestButtonsBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.llInterestedButtonContainer = root.findViewById(R.id.llInterestedButtonContainer);
        this.llVeryInterestedButtonContainer = root.findViewById(R.id.llVeryInterestedButtonContainer);
        this.mrbInterested = root.findViewById(R.id.mrbInterested);
        this.mrbVeryInterested = root.findViewById(R.id.mrbVeryInterested);
        this.messageList = llInterestedButtonContainer;
        this.categoryScroll = llVeryInterestedButtonContainer;
        this.tooltipText = mrbInterested;
        this.tooltipBox = mrbVeryInterested;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static InterestButtonsBinding bind(@NonNull View view) {
        return new InterestButtonsBinding((ConstraintLayout) view);
    }
}
