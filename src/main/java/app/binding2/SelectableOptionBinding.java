/*
 * Binds a selection-filter option row that holds both a checkbox and a radio button. inflate
 * creates the layout, optionally adds it to the parent and hands it to bind. bind looks up each
 * required view through find, in argument order. find throws on the first missing id, so a binding
 * exists only when every listed view was found. Six of the looked-up views are kept in fields; the
 * FrameLayout and the divider are required but not stored.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.PradarshanCheckbox;

public final class SelectableOptionBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final PradarshanCheckbox cbSelectionFilterOptionCheckbox;

    public final MaterialRadioButton cbSelectionFilterOptionRadio;

    public final ConstraintLayout clSelectionFilterContainer;

    public final TextView tvSeeFslDetails;

    public final MaterialTextView tvSelectionFilterOptionName;

    public final View vSelectionFilterOptionStartPadding;

    public SelectableOptionBinding(ConstraintLayout constraintLayout, PradarshanCheckbox pradarshanCheckbox, MaterialRadioButton materialRadioButton, ConstraintLayout constraintLayout2, FrameLayout frameLayout, TextView textView, MaterialTextView materialTextView, View view, View view2) {
        this.root = constraintLayout;
        this.cbSelectionFilterOptionCheckbox = pradarshanCheckbox;
        this.cbSelectionFilterOptionRadio = materialRadioButton;
        this.clSelectionFilterContainer = constraintLayout2;
        this.tvSeeFslDetails = textView;
        this.tvSelectionFilterOptionName = materialTextView;
        this.vSelectionFilterOptionStartPadding = view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static SelectableOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView gives the root the parent's
        // layout parameters while letting attachToParent decide whether it is added. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_selection_filter_section_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so a missing view throws with the root already in the
        // parent.
        return bind(root);
    }

    public static SelectableOptionBinding bind(View rootView) {
        // Arguments are evaluated left to right, so the lookups run in this order and the first
        // missing one is the one reported.
        return new SelectableOptionBinding((ConstraintLayout) rootView,
                (PradarshanCheckbox) find(rootView, R.id.cbSelectionFilterOptionCheckbox),
                (MaterialRadioButton) find(rootView, R.id.cbSelectionFilterOptionRadio),
                (ConstraintLayout) find(rootView, R.id.clSelectionFilterContainer),
                (FrameLayout) find(rootView, R.id.flSelectionFilterOptionControl),
                (TextView) find(rootView, R.id.tvSeeFslDetails),
                (MaterialTextView) find(rootView, R.id.tvSelectionFilterOptionName),
                find(rootView, R.id.vSelectionFilterOptionStartPadding),
                find(rootView, R.id.vSelectionFilterOptionDivider));
    }

    // A view the layout lacks fails here with its id's name, as a generated binding does.
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
