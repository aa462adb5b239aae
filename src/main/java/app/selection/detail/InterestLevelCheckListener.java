/*
 * This check-change handler recomputes the interest level from the interestGroup radio group, not
 * from the button it was called for. It looks up the group's currently checked radio button and
 * reads its tag. It passes that tag to the view model's setInterestLevel when the tag is a
 * SelectionInterestLevel, and null otherwise.
 */
package app.selection.detail;

import android.widget.CompoundButton;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.norrovan.selections.data.SelectionInterestLevel;
import kotlin.jvm.internal.Intrinsics;

public final class InterestLevelCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SelectionParticipantDetailFragment fragment;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object tag;
        SelectionParticipantDetailFragment.Companion companion = SelectionParticipantDetailFragment.Companion;
        SelectionParticipantDetailFragment selectionParticipantDetailFragment = fragment;
        Intrinsics.checkNotNullParameter(selectionParticipantDetailFragment, "this$0");
        // The group's checked id is used instead of compoundButton or isChecked, so the result is
        // the same whether this fires for the button being checked or the one being unchecked.
        // With nothing checked the id is View.NO_ID, findViewById returns null and the level
        // becomes null.
        MaterialRadioButton materialRadioButton = (MaterialRadioButton) selectionParticipantDetailFragment.getBinding().interestGroup.findViewById(selectionParticipantDetailFragment.getBinding().interestGroup.getCheckedRadioButtonId());
        if (materialRadioButton != null) {
            tag = materialRadioButton.getTag();
        } else {
            tag = null;
        }
        // A button with no tag, or a tag of another type, clears the level to null instead of
        // failing.
        selectionParticipantDetailFragment.getViewModel().setInterestLevel(tag instanceof SelectionInterestLevel ? (SelectionInterestLevel) tag : null);
    }

    public InterestLevelCheckListener(SelectionParticipantDetailFragment selectionParticipantDetailFragment) {
        this.fragment = selectionParticipantDetailFragment;
    }
}
