/*
 * Confirms a NumberPicker dialog: on click it reads the picker's current value and passes it, with
 * the slot given at construction, to updateSlotRange on the fragment's view model. Fragment, slot
 * and picker are captured once, so the value sent is whatever the picker shows at the moment of
 * the press.
 */
package app.availability;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;

public final class PickerConfirmListener implements DialogInterface.OnClickListener {
    public final EditAvailabilityFragment fragment;
    /**
     * Identifies which slot the picked value updates; it is passed through untouched.
     */
    public final int slot;
    public final NumberPicker picker;

    public PickerConfirmListener(EditAvailabilityFragment fragmentInstance, int id, NumberPicker numberPicker) {
        this.fragment = fragmentInstance;
        this.slot = id;
        this.picker = numberPicker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditAvailabilityFragment.Companion companion = EditAvailabilityFragment.companion;
        EditAvailabilityFragment fragment = this.fragment;
        // Throws NullPointerException if the fragment or picker is null, before the view model is
        // touched.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        NumberPicker picker = this.picker;
        Intrinsics.checkNotNullParameter(picker, "$picker");
        EditAvailabilityViewModelView viewModelVar = fragment.getViewModel();
        // Read at click time, not when the listener was made, so scrolling the picker before
        // confirming counts.
        int value = picker.getValue();
        viewModelVar.updateSlotRange(this.slot, value);
    }

}
