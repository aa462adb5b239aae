/*
 * Binds a text header of the selections list: a FrameLayout root holding one title text. inflate
 * creates the layout, adds it to parent when asked, and casts the root to FrameLayout. The
 * constructor then takes tvSelectionTextHeader from findViewById on that root.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;

/** Views of item_selection_text_header, the title over a group of cells in the selections list. */
public final class ItemSelectionTextHeaderBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final TextView tvSelectionTextHeader;

    private ItemSelectionTextHeaderBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.tvSelectionTextHeader = root.findViewById(R.id.tvSelectionTextHeader);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSelectionTextHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root get layout params for that parent
        // without being added yet.
        View root = inflater.inflate(R.layout.item_selection_text_header, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemSelectionTextHeaderBinding((FrameLayout) root);
    }
}
