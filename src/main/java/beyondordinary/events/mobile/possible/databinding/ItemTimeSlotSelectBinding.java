/*
 * Inflates item_time_slot_select and binds its value text and selection check box, both looked up
 * through SelectionsBottomOptionsBinding.required.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/** Binding for item_time_slot_select: one time slot of an activity, with its check box. */
public final class ItemTimeSlotSelectBinding implements ViewBinding {
    @NonNull
    public final View root;
    public final TextView tvValue;
    public final CheckBox cbSelectedCheckBox;

    private ItemTimeSlotSelectBinding(@NonNull View root) {
        this.root = root;
        // Lookups run in field order, so when both views are missing the exception names tvValue,
        // the first one tried.
        tvValue = (TextView) required(root, R.id.tvValue);
        cbSelectedCheckBox = (CheckBox) required(root, R.id.cbSelectedCheckBox);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemTimeSlotSelectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only for layout params. The view is added to parent afterwards
        // only when asked, which needs parent to be non-null. The binding is built either way.
        View view = inflater.inflate(R.layout.item_time_slot_select, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ItemTimeSlotSelectBinding(view);
    }
}
