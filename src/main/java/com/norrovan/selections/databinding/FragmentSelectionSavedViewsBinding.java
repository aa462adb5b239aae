/*
 * Binds the saved-views screen through the required helper of SelectionsBottomOptionsBinding. bind
 * casts the root to ConstraintLayout, and the constructor resolves the title, close text and list.
 * It then wraps the included single-action bar in SingleAction, which finds its filters button
 * within that bar.
 */
package com.norrovan.selections.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for fragment_selection_saved_views: the title, the close action, the saved lists and the
 * single "filters" action below them.
 */
public final class FragmentSelectionSavedViewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final MaterialTextView tvSelectionListScreenTitle;
    public final MaterialTextView tvSelectionSavedViewsListClose;
    public final RecyclerView rlSavedViews;
    public final SingleAction ilSavedViewSingleAction;

    /** The included single-action bar. */
    public static final class SingleAction {
        @NonNull
        public final View root;
        public final MaterialButton btnFilters;

        /**
         * The button is looked up from the bar's root view, not from the screen's root.
         */
        SingleAction(@NonNull View root) {
            this.root = root;
            this.btnFilters = (MaterialButton) required(root, R.id.btnFilters);
        }
    }

    private FragmentSelectionSavedViewsBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.tvSelectionListScreenTitle = (MaterialTextView) required(root, R.id.tvSelectionListScreenTitle);
        this.tvSelectionSavedViewsListClose = (MaterialTextView) required(root, R.id.tvSelectionSavedViewsListClose);
        this.rlSavedViews = (RecyclerView) required(root, R.id.rlSavedViews);
        // The included bar's view is found by its include id and only then searched for
        // btnFilters, after the three direct views.
        this.ilSavedViewSingleAction = new SingleAction(required(root, R.id.ilSavedViewSingleAction));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSelectionSavedViewsBinding bind(@NonNull View rootView) {
        // A root other than a ConstraintLayout throws ClassCastException.
        return new FragmentSelectionSavedViewsBinding((ConstraintLayout) rootView);
    }
}
