/*
 * Inflates item_time_slot_header and binds its single date text view, failing during construction
 * if that view is absent.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/** Binding for item_time_slot_header: the day above an activity's time slots. */
public final class ItemTimeSlotHeaderBinding implements ViewBinding {
    @NonNull
    public final View root;
    public final TextView tvDate;

    private ItemTimeSlotHeaderBinding(@NonNull View root) {
        this.root = root;
        // required throws a NullPointerException naming the id when the view is not found, so a
        // constructed binding always has tvDate set.
        tvDate = (TextView) required(root, R.id.tvDate);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemTimeSlotHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent while attaching stays manual, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_time_slot_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemTimeSlotHeaderBinding(root);
    }
}
