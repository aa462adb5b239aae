/*
 * Wraps an inflated layout_associated_program_activity_data view. Its LinearLayout root holds an
 * activity's image, name, location, sponsor, description, instructions, asset list, time-slot list
 * and agreement check box. There is no inflate method; bind takes a view inflated elsewhere. All
 * nineteen child views are resolved eagerly in the constructor through
 * SelectionsBottomOptionsBinding.required, so a constructed binding has no null child fields.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for layout_associated_program_activity_data: an activity's details, its time slots to
 * choose from and the agreement check box.
 */
public final class LayoutAssociatedProgramActivityDataBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    public final ImageView ivActivityImage;
    public final TextView tvActivityName;
    public final ImageView ivLocationImage;
    public final TextView tvActivityLocation;
    public final ImageView ivSponsoredImage;
    public final TextView tvActivitySponsoredBy;
    public final TextView tvActivityDescription;
    public final TextView tvActivityInstructionsLabel;
    public final TextView tvActivityInstructions;
    public final TextView tvActivityAssetsLabel;
    public final RecyclerView rvActivityAssets;
    public final TextView tvSelectTimeSlotLabel;
    public final TextView tvSelectTimeSlotSubLabel;
    public final FrameLayout flRecyclerContainer;
    public final RecyclerView rvTimeSlots;
    public final LinearLayout clAgreementContainer;
    public final CheckBox cbAgreementCheckbox;
    public final TextView tvAgreementMessage;
    public final TextView tvAgreementMessageRequired;

    /**
     * Lookups run top to bottom in field order. The first absent id stops construction with a
     * NullPointerException naming it, and no binding is returned.
     */
    private LayoutAssociatedProgramActivityDataBinding(@NonNull LinearLayout root) {
        this.root = root;
        // Each cast is checked only at runtime: a view with the right id but another class, say a
        // TextView where an ImageView is expected, throws ClassCastException here.
        ivActivityImage = (ImageView) required(root, R.id.ivActivityImage);
        tvActivityName = (TextView) required(root, R.id.tvActivityName);
        ivLocationImage = (ImageView) required(root, R.id.ivLocationImage);
        tvActivityLocation = (TextView) required(root, R.id.tvActivityLocation);
        ivSponsoredImage = (ImageView) required(root, R.id.ivSponsoredImage);
        tvActivitySponsoredBy = (TextView) required(root, R.id.tvActivitySponsoredBy);
        tvActivityDescription = (TextView) required(root, R.id.tvActivityDescription);
        tvActivityInstructionsLabel = (TextView) required(root, R.id.tvActivityInstructionsLabel);
        tvActivityInstructions = (TextView) required(root, R.id.tvActivityInstructions);
        tvActivityAssetsLabel = (TextView) required(root, R.id.tvActivityAssetsLabel);
        rvActivityAssets = (RecyclerView) required(root, R.id.rvActivityAssets);
        tvSelectTimeSlotLabel = (TextView) required(root, R.id.tvSelectTimeSlotLabel);
        tvSelectTimeSlotSubLabel = (TextView) required(root, R.id.tvSelectTimeSlotSubLabel);
        flRecyclerContainer = (FrameLayout) required(root, R.id.flRecyclerContainer);
        rvTimeSlots = (RecyclerView) required(root, R.id.rvTimeSlots);
        // clAgreementContainer is typed LinearLayout, so the view under that id must be a
        // LinearLayout or a subclass.
        clAgreementContainer = (LinearLayout) required(root, R.id.clAgreementContainer);
        cbAgreementCheckbox = (CheckBox) required(root, R.id.cbAgreementCheckbox);
        tvAgreementMessage = (TextView) required(root, R.id.tvAgreementMessage);
        tvAgreementMessageRequired = (TextView) required(root, R.id.tvAgreementMessageRequired);
    }

    /**
     * getRoot narrows the return type to LinearLayout, which ViewBinding allows because it only
     * requires a View.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutAssociatedProgramActivityDataBinding bind(@NonNull View view) {
        // The cast to LinearLayout happens before any lookup, so a root of another type fails with
        // ClassCastException before any missing child is reported.
        return new LayoutAssociatedProgramActivityDataBinding((LinearLayout) view);
    }
}
