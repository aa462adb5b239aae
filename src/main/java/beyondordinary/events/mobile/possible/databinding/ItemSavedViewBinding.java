/*
 * Gives typed access to the views of one saved-list card. Only the three-argument inflate is
 * provided. It inflates item_saved_view, optionally attaches it, and passes the root straight to
 * the private constructor, which fetches each child through the statically imported required
 * helper and casts it to its widget type. The root itself is kept as a plain View, so no cast is
 * made on it.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for item_saved_view: one saved list card with its name, description, owner, tags and
 * the apply, clear and context menu actions.
 */
public final class ItemSavedViewBinding implements ViewBinding {
    @NonNull
    public final View root;
    public final MaterialCardView mcvSavedView;
    public final MaterialTextView tvSavedSearchName;
    public final TextView tvSavedSearchDescription;
    public final TextView tvSavedSearchSharedBy;
    public final MaterialButton mbAppliedTag;
    public final MaterialButton mbSharedTag;
    public final MaterialButton mbClear;
    public final MaterialButton mbSavedListApply;
    public final AppCompatImageView ivSavedListItemContextMenu;

    private ItemSavedViewBinding(@NonNull View root) {
        this.root = root;
        // Children are fetched in field order. A view of the wrong class fails its cast with a
        // ClassCastException.
        mcvSavedView = (MaterialCardView) required(root, R.id.mcvSavedView);
        tvSavedSearchName = (MaterialTextView) required(root, R.id.tvSavedSearchName);
        tvSavedSearchDescription = (TextView) required(root, R.id.tvSavedSearchDescription);
        tvSavedSearchSharedBy = (TextView) required(root, R.id.tvSavedSearchSharedBy);
        mbAppliedTag = (MaterialButton) required(root, R.id.mbAppliedTag);
        mbSharedTag = (MaterialButton) required(root, R.id.mbSharedTag);
        mbClear = (MaterialButton) required(root, R.id.mbClear);
        mbSavedListApply = (MaterialButton) required(root, R.id.mbSavedListApply);
        ivSavedListItemContextMenu = (AppCompatImageView) required(root, R.id.ivSavedListItemContextMenu);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemSavedViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps adding under the control of the check below, while a non-null
        // parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.item_saved_view, parent, false);
        // Attaching is skipped when parent is null even if attachToParent is true, so that case
        // returns an unattached card.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ItemSavedViewBinding(root);
    }
}
