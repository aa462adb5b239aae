/*
 * Binds one row of the item_checkbox_selectable_option layout. inflate builds the row, and the
 * constructor resolves the check box and the title through required, a helper of
 * SelectionsBottomOptionsBinding, casting each to its type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.norrovan.base.PradarshanCheckbox;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/** Binding for item_checkbox_selectable_option: one option of a multiple choice, with its check box and title. */
public final class CheckBoxOptionBinding implements ViewBinding {
    @NonNull
    public final View root;
    public final PradarshanCheckbox cbOption;
    public final AppCompatTextView tvOptionTitle;

    /**
     * root stays a plain View, so the layout may have any root type. Only the two children are
     * cast.
     */
    private CheckBoxOptionBinding(@NonNull View root) {
        this.root = root;
        cbOption = (PradarshanCheckbox) required(root, R.id.cbOption);
        tvOptionTitle = (AppCompatTextView) required(root, R.id.tvOptionTitle);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CheckBoxOptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the row take parent's layout params. The row is
        // added only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.item_checkbox_selectable_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CheckBoxOptionBinding(root);
    }
}
