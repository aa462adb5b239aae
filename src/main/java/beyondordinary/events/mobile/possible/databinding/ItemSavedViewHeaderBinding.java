/*
 * Binds a saved-list section header, holding its title text and header image. inflate creates the
 * layout, attaches it only when attachToParent is set and parent is non-null, and builds the
 * binding from the root. The constructor resolves both children through
 * SelectionsBottomOptionsBinding.required.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for item_saved_view_header: a section header of the saved lists with its icon.
 */
public final class ItemSavedViewHeaderBinding implements ViewBinding {
    @NonNull
    public final View root;
    public final MaterialTextView tvSavedSearchHeader;
    public final AppCompatImageView ivSavedListHeaderImage;

    private ItemSavedViewHeaderBinding(@NonNull View root) {
        this.root = root;
        // Each result is cast to its widget class, so a mismatch in the layout throws a
        // ClassCastException here.
        this.tvSavedSearchHeader = (MaterialTextView) SelectionsBottomOptionsBinding.required(root, R.id.tvSavedSearchHeader);
        this.ivSavedListHeaderImage = (AppCompatImageView) SelectionsBottomOptionsBinding.required(root, R.id.ivSavedListHeaderImage);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemSavedViewHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_saved_view_header, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ItemSavedViewHeaderBinding(root);
    }
}
