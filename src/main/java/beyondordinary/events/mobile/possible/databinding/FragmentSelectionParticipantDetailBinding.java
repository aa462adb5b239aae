/*
 * Binds the selection detail of one recipient: a title and close icon, the name, a display profile
 * area with its own error icon, message and button, the hosted copy, an interest choice of two
 * radio buttons, a reason field with its label and errors, and the select and delete buttons. bind
 * casts the root to ConstraintLayout and the constructor resolves all 22 children through the
 * shared required helper of SelectionsBottomOptionsBinding, in field order. There is no inflate;
 * the caller supplies an already inflated root.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for fragment_selection_participant_detail: the selection detail of one recipient, with
 * its interest level choice, reason, hosted copy, the display profile area and the select and
 * remove actions.
 */
public final class FragmentSelectionParticipantDetailBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, while getRoot returns it only as a View.
     */
    @NonNull
    public final ConstraintLayout root;
    public final MaterialTextView tvSelectionDetailTitle;
    public final AppCompatImageView ivSelectionDetailClose;
    public final MaterialTextView tvSelectionDetailName;
    public final LinearLayout llDisplayProfile;
    /**
     * This field, the divider and focusTarget are kept as plain Views with no cast, so any view
     * type under their ids binds.
     */
    public final View shadowSelectionDetail;
    public final View vSelectionDetailDivider;
    public final AppCompatImageView ivSelectionDetailFetchDisplayProfileError;
    public final MaterialTextView tvSelectionDisplayProfileError;
    public final MaterialButton mbSelectionDetailError;
    public final MaterialTextView tvHostedCopy;
    /**
     * The group and its two radio buttons are bound as separate fields; each lookup searches the
     * whole tree, so nesting in the layout does not matter.
     */
    public final RadioGroup interestGroup;
    public final MaterialRadioButton rbInterested;
    public final MaterialRadioButton rbVeryInterested;
    public final MaterialTextView tvInterestedRequired;
    public final MaterialTextView tvReasonLabel;
    /**
     * The input layout and its edit text are looked up separately, so the edit text can be read
     * without going through the wrapper.
     */
    public final TextInputLayout tilAddReason;
    public final TextInputEditText etAddReason;
    public final MaterialTextView tvAddReasonValidationError;
    public final MaterialTextView tvNoReason;
    public final MaterialButton mbSelectionDetailSelect;
    public final MaterialButton mbSelectionDetailDelete;
    public final View focusTarget;

    /**
     * Each cast assumes the layout declares exactly that type; a mismatch throws
     * ClassCastException and stops the remaining lookups.
     */
    private FragmentSelectionParticipantDetailBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        tvSelectionDetailTitle = (MaterialTextView) required(root, R.id.tvSelectionDetailTitle);
        ivSelectionDetailClose = (AppCompatImageView) required(root, R.id.ivSelectionDetailClose);
        tvSelectionDetailName = (MaterialTextView) required(root, R.id.tvSelectionDetailName);
        llDisplayProfile = (LinearLayout) required(root, R.id.llDisplayProfile);
        shadowSelectionDetail = required(root, R.id.shadowSelectionDetail);
        vSelectionDetailDivider = required(root, R.id.vSelectionDetailDivider);
        ivSelectionDetailFetchDisplayProfileError = (AppCompatImageView) required(root, R.id.ivSelectionDetailFetchDisplayProfileError);
        tvSelectionDisplayProfileError = (MaterialTextView) required(root, R.id.tvSelectionDisplayProfileError);
        mbSelectionDetailError = (MaterialButton) required(root, R.id.mbSelectionDetailError);
        tvHostedCopy = (MaterialTextView) required(root, R.id.tvHostedCopy);
        interestGroup = (RadioGroup) required(root, R.id.interestGroup);
        rbInterested = (MaterialRadioButton) required(root, R.id.rbInterested);
        rbVeryInterested = (MaterialRadioButton) required(root, R.id.rbVeryInterested);
        tvInterestedRequired = (MaterialTextView) required(root, R.id.tvInterestedRequired);
        tvReasonLabel = (MaterialTextView) required(root, R.id.tvReasonLabel);
        tilAddReason = (TextInputLayout) required(root, R.id.tilAddReason);
        etAddReason = (TextInputEditText) required(root, R.id.etAddReason);
        tvAddReasonValidationError = (MaterialTextView) required(root, R.id.tvAddReasonValidationError);
        tvNoReason = (MaterialTextView) required(root, R.id.tvNoReason);
        mbSelectionDetailSelect = (MaterialButton) required(root, R.id.mbSelectionDetailSelect);
        mbSelectionDetailDelete = (MaterialButton) required(root, R.id.mbSelectionDetailDelete);
        // Bound last, after both action buttons.
        focusTarget = required(root, R.id.focusTarget);
    }

    /**
     * Returns the root as a View; callers wanting the layout type use the root field instead.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSelectionParticipantDetailBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the given view is not a ConstraintLayout.
        return new FragmentSelectionParticipantDetailBinding((ConstraintLayout) rootView);
    }
}
