/*
 * This radio-group listener turns the newly checked button into an interest level. It finds the
 * button by the checkedId the callback supplies and takes its tag as a SelectionInterestLevel, or
 * null for any other tag. It then refreshes the radio tints on the fragment and passes the level
 * to the view model's updateInterestLevel.
 */
package app.selection.detail;

import android.widget.RadioGroup;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.norrovan.selections.data.SelectionInterestLevel;
import kotlin.jvm.internal.Intrinsics;

public final class InterestRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SelectionParticipantDetailFragment fragment;

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Object tag;
        SelectionParticipantDetailFragment.Companion companion = SelectionParticipantDetailFragment.Companion;
        SelectionParticipantDetailFragment selectionParticipantDetailFragment = fragment;
        Intrinsics.checkNotNullParameter(selectionParticipantDetailFragment, "this$0");
        // When the group is cleared, checkedId is View.NO_ID, the lookup returns null and the
        // level passed on is null.
        MaterialRadioButton materialRadioButton = (MaterialRadioButton) selectionParticipantDetailFragment.getBinding().interestGroup.findViewById(checkedId);
        if (materialRadioButton != null) {
            tag = materialRadioButton.getTag();
        } else {
            tag = null;
        }
        SelectionInterestLevel selectionInterestLevel = tag instanceof SelectionInterestLevel ? (SelectionInterestLevel) tag : null;
        // The tints are refreshed before the view model is told, and this step runs even when the
        // level is null.
        selectionParticipantDetailFragment.updateRadioTints();
        SelectionParticipantDetailViewModel viewModel = selectionParticipantDetailFragment.getViewModel();
        viewModel.updateInterestLevel(selectionInterestLevel);
    }

    public InterestRadioListener(SelectionParticipantDetailFragment selectionParticipantDetailFragment) {
        this.fragment = selectionParticipantDetailFragment;
    }
}
