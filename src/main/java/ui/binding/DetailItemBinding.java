/*
 * Holds a ConstraintLayout root and eight child views, all supplied by the caller through the
 * public constructor and exposed as public final fields. No lookup, inflation or null check
 * happens here, so the binding keeps whatever views the caller passes.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class DetailItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View dateContainer;
    public final AppCompatImageView dateIcon;
    public final MaterialTextView dateMonthText;
    public final AppCompatTextView dateLabel;
    public final AppCompatTextView timeLabel;
    public final AppCompatTextView locationLabel;
    public final AppCompatTextView timeDate;
    public final MaterialTextView tvTimeRange;

    public DetailItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View dateContainer,
            @NonNull AppCompatImageView dateIcon,
            @NonNull MaterialTextView dateMonthText,
            @NonNull AppCompatTextView dateLabel,
            @NonNull AppCompatTextView timeLabel,
            @NonNull AppCompatTextView locationLabel,
            @NonNull AppCompatTextView timeDate,
            @NonNull MaterialTextView tvTimeRange) {
        this.rootView = rootView;
        this.dateContainer = dateContainer;
        this.dateIcon = dateIcon;
        this.dateMonthText = dateMonthText;
        this.dateLabel = dateLabel;
        this.timeLabel = timeLabel;
        this.locationLabel = locationLabel;
        this.timeDate = timeDate;
        this.tvTimeRange = tvTimeRange;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Hands back the ConstraintLayout root as a plain View, which is all the ViewBinding
        // contract requires.
        return rootView;
    }
}
