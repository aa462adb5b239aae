/*
 * Binds the selections_bottom_options bar: a ConstraintLayout root with a filters button and
 * count, a view-type button and selected type, and a multiplier count holder with a text. Its
 * static required helper is the lookup shared by several sibling bindings. required resolves a
 * child through ViewFinder and turns a null result into a NullPointerException naming the id, so
 * every constructor using it either gets all its views or fails.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;

/**
 * Binding for selections_bottom_options: the filters and view type buttons of the selection list,
 * the multiplier count and the counts label.
 */
public final class SelectionsBottomOptionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final ConstraintLayout clSelectionsBottomBarFilters;
    public final AppCompatImageView ivSelectionFilter;
    public final MaterialTextView tvSelectionsBottomBarFilters;
    public final MaterialTextView tvSelectionsFilterCount;
    public final ConstraintLayout clSelectionsBottomBarViewType;
    public final MaterialTextView tvSelectionsBottomBarViewType;
    public final MaterialTextView tvSelectedViewType;
    public final ConstraintLayout clSelectionMultiplierCount;
    public final MaterialTextView optionalTextViewSelections;

    /**
     * Nine lookups run in field order. The first missing id aborts construction, and each cast
     * must match the view class in the layout.
     */
    private SelectionsBottomOptionsBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.clSelectionsBottomBarFilters = (ConstraintLayout) required(root, R.id.clSelectionsBottomBarFilters);
        this.ivSelectionFilter = (AppCompatImageView) required(root, R.id.ivSelectionFilter);
        this.tvSelectionsBottomBarFilters = (MaterialTextView) required(root, R.id.tvSelectionsBottomBarFilters);
        this.tvSelectionsFilterCount = (MaterialTextView) required(root, R.id.tvSelectionsFilterCount);
        this.clSelectionsBottomBarViewType = (ConstraintLayout) required(root, R.id.clSelectionsBottomBarViewType);
        this.tvSelectionsBottomBarViewType = (MaterialTextView) required(root, R.id.tvSelectionsBottomBarViewType);
        this.tvSelectedViewType = (MaterialTextView) required(root, R.id.tvSelectedViewType);
        this.clSelectionMultiplierCount = (ConstraintLayout) required(root, R.id.clSelectionMultiplierCount);
        this.optionalTextViewSelections = (MaterialTextView) required(root, R.id.optionalTextViewSelections);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SelectionsBottomOptionsBinding bind(@NonNull View rootView) {
        // The cast to ConstraintLayout happens before the constructor runs, so a root of another
        // class fails with ClassCastException, not a missing-view error.
        return new SelectionsBottomOptionsBinding((ConstraintLayout) rootView);
    }

    /**
     * Returns the found view as a plain View, leaving the cast to each caller. The message is
     * built with getResourceName, so an id that does not resolve throws
     * Resources.NotFoundException instead.
     */
    public static View required(View rootView, int id) {
        View view = ViewFinder.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
