/*
 * Holds typed references to the views of the item_sort_selection row. inflate builds the row,
 * optionally attaches it, and looks up the container, radio button and name text by id; the
 * getters only return those fields.
 */
package ui.selection.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import beyondordinary.events.mobile.possible.R;

public final class RecipientItemBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;
    public final LinearLayout container;
    public final MaterialRadioButton radioButton;
    public final MaterialTextView titleText;

    public RecipientItemBinding(ConstraintLayout root,
            LinearLayout container,
            MaterialRadioButton radioButton,
            MaterialTextView titleText) {
        this.root = root;
        this.container = container;
        this.radioButton = radioButton;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    // The sort option row (item_sort_selection) under the view ids SortSelectionAdapter reads.
    public LinearLayout getLlSortSelectionContainer() {
        return container;
    }

    public MaterialRadioButton getRbSortSelection() {
        return radioButton;
    }

    public MaterialTextView getTvSortSelectionName() {
        return titleText;
    }

    public static RecipientItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached and is added by hand only when attachToParent is true. A
        // parent is then required, since calling addView on null throws NullPointerException.
        View view = inflater.inflate(R.layout.item_sort_selection, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The root must be a ConstraintLayout or the cast throws; a missing id leaves a null
        // field, because the findViewById results are not checked.
        return new RecipientItemBinding((ConstraintLayout) view,
                view.findViewById(R.id.llSortSelectionContainer),
                view.findViewById(R.id.rbSortSelection),
                view.findViewById(R.id.tvSortSelectionName));
    }

}
