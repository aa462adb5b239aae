/*
 * Gives typed access to the selection part of a list cell: a background box, a spacer, a divider,
 * two hosted buttons, an interest tag, a separator dot, a reason text and a nested
 * interest-buttons binding. bind casts the view to ConstraintLayout, and the private constructor
 * finds each child with findViewById under that root. Three fields are second names for views the
 * binding already holds, so the reason text and each hosted button can each be reached through two
 * fields that point to the same object.
 */
package zensaren;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.binding2.InterestButtonsBinding;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;

/**
 * The selection part of a selection cell (part of item_selection_norle_vik): the interest level
 * tag or buttons, the hosted chips and the participant's reason.
 */
public final class SelectionInformationBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final View vBoxBackground;
    @NonNull public final View vBottomSpacer;
    @NonNull public final View vHostedBarModeDivider;
    @NonNull public final MaterialButton mbBoxHostedBarMode;
    @NonNull public final MaterialButton mbBoxHostedTagMode;
    @NonNull public final TextView tvInterestLevelTag;
    @NonNull public final TextView tvInterestedHostedSeparatorDot;
    @NonNull public final TextView tvMySelectionReason;
    @NonNull public final InterestButtonsBinding timeAndLocation;
    /** The reason's text, whose typeface the cell sets. */
    @NonNull public final TextView actionsConfig;
    /** The hosted chip beside the interest level tag. */
    @NonNull public final MaterialButton agendaDescription;
    /** The hosted chip beside the interest level buttons. */
    @NonNull public final MaterialButton metaContainer;

    private SelectionInformationBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.vBoxBackground = root.findViewById(R.id.vBoxBackground);
        this.vBottomSpacer = root.findViewById(R.id.vBottomSpacer);
        this.vHostedBarModeDivider = root.findViewById(R.id.vHostedBarModeDivider);
        this.mbBoxHostedBarMode = root.findViewById(R.id.mbBoxHostedBarMode);
        this.mbBoxHostedTagMode = root.findViewById(R.id.mbBoxHostedTagMode);
        this.tvInterestLevelTag = root.findViewById(R.id.tvInterestLevelTag);
        this.tvInterestedHostedSeparatorDot = root.findViewById(R.id.tvInterestedHostedSeparatorDot);
        this.tvMySelectionReason = root.findViewById(R.id.tvMySelectionReason);
        // The child with id clInterestButtons is looked up under root and passed to
        // InterestButtonsBinding.bind, and the result is stored as timeAndLocation.
        this.timeAndLocation = InterestButtonsBinding.bind(root.findViewById(R.id.clInterestButtons));
        // These three fields are assigned from fields set above rather than looked up again, so
        // each pair refers to one view, and a change made through one field shows through the
        // other.
        this.actionsConfig = tvMySelectionReason;
        this.agendaDescription = mbBoxHostedTagMode;
        this.metaContainer = mbBoxHostedBarMode;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SelectionInformationBinding bind(@NonNull View view) {
        return new SelectionInformationBinding((ConstraintLayout) view);
    }
}
