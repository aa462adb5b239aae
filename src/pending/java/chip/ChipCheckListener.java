/*
 * Forwards check changes to one of two targets chosen by kind. For a chip, the group held behind
 * its G field updates first and notifies only when check or uncheck returns true; the chip's F
 * listener is called afterwards if set. For a list item holder, the owning adapter's selection
 * listener receives that adapter's item and the new state.
 */
package chip;

import adapters.SelectableListAdapter;

import android.widget.CompoundButton;

import checkable.GroupCheckListener;
import checkable.SelectionGroup;

import com.google.android.material.chip.Chip;

import app.callbacks5.SelectionListener;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;

    public final int kind;

    public ChipCheckListener(int kind, Object target) { this.kind = kind; this.target = target; }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // kind 0 targets a chip, any other kind a list item holder
        switch (kind) {
            case 0: {
                Chip chip = (Chip) target;
                if (chip.G != null) {
                    SelectionGroup changeBehavior = ((GroupCheckListener) (Object) chip.G).group;
                    // uncheck receives the group's selectionRequired flag, and notification
                    // follows only a true result.
                    if (isChecked ? changeBehavior.check(chip) : changeBehavior.uncheck(chip, changeBehavior.selectionRequired)) {
                        changeBehavior.notifyCheckedChanged();
                    }
                }
                if (chip.F != null) {
                    chip.F.onCheckedChanged(compoundButton, isChecked);
                }
                return;
            } default: {
                SelectableListAdapter.ItemViewHolder holder = (SelectableListAdapter.ItemViewHolder) target;
                // Skipped when E() returns -1 or no listener is set. The reported item is the
                // adapter's item field, not one taken from the holder.
                if (holder.E() != -1 && holder.this$0.selectionListener != null) {
                    SelectionListener selectionListener = holder.this$0.selectionListener;
                    selectionListener.onSelectionChanged(holder.this$0.item, isChecked);
                }
            }
        }
    }
}
