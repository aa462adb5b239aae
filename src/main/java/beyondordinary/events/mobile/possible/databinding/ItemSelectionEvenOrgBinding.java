/*
 * Binds an organization header in the selections list: its name text, logo and sponsored button.
 * inflate creates item_selection_even_org, optionally adds it to parent, and casts the root to
 * ConstraintLayout for the constructor, which fills each field from findViewById on that root.
 * There is no bind method, so only freshly inflated views can be wrapped.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;

/** Views of item_selection_even_org, the header of an organization's recipients in the selections list. */
public final class ItemSelectionEvenOrgBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final TextView tvSelectionEventOrg;
    @NonNull public final ImageView ivOrgLogo;
    @NonNull public final MaterialButton mbSponsored;

    private ItemSelectionEvenOrgBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        // findViewById is generic, so each result is cast to the field's declared type at
        // assignment, and a view of another class throws a ClassCastException.
        this.tvSelectionEventOrg = root.findViewById(R.id.tvSelectionEventOrg);
        this.ivOrgLogo = root.findViewById(R.id.ivOrgLogo);
        this.mbSponsored = root.findViewById(R.id.mbSponsored);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSelectionEvenOrgBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_selection_even_org, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemSelectionEvenOrgBinding((ConstraintLayout) root);
    }
}
