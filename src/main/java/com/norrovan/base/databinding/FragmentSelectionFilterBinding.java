/*
 * Holds the selection filter screen's views: the close, clear-all and title texts, the section and
 * option lists, the option search, the empty text, and the bottom and apply containers with their
 * texts. bind is the only way in. It takes a root that is already inflated, and the constructor
 * resolves every field through required at once.
 */
package com.norrovan.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrovan.core.platformutils.views.SearchView;

import beyondordinary.events.mobile.possible.R;

import static zensaren.ItemBinding.required;

/**
 * Binding for fragment_selection_filter: the section and option lists, the option search, the
 * empty text and the bar with close, clear-all, the selected count and apply.
 */
public final class FragmentSelectionFilterBinding implements ViewBinding {
    /**
     * Unlike the bindings that keep a LinearLayout, root is kept as the plain View it was given,
     * with no cast, so any type of layout root is accepted.
     */
    @NonNull
    public final View root;
    public final TextView tvSelectionsFilterClose;
    public final TextView filtersLabel;
    public final TextView tvSelectionsFilterClearAll;
    public final RecyclerView rvSelectionSections;
    public final SearchView svSelectionsFilterOptions;
    public final RecyclerView rvSelectionSectionOptions;
    public final TextView tvEmptyView;
    public final View clSelectionFilterBottomContainer;
    public final View clSelectionFilterApplyContainer;
    public final TextView applyText;
    public final TextView tvSelectionFilterScreenSelectedFilterCount;

    private FragmentSelectionFilterBinding(@NonNull View root) {
        this.root = root;
        tvSelectionsFilterClose = (TextView) required(root, R.id.tvSelectionsFilterClose);
        filtersLabel = (TextView) required(root, R.id.filtersLabel);
        tvSelectionsFilterClearAll = (TextView) required(root, R.id.tvSelectionsFilterClearAll);
        rvSelectionSections = (RecyclerView) required(root, R.id.rvSelectionSections);
        svSelectionsFilterOptions = (SearchView) required(root, R.id.svSelectionsFilterOptions);
        rvSelectionSectionOptions = (RecyclerView) required(root, R.id.rvSelectionSectionOptions);
        tvEmptyView = (TextView) required(root, R.id.tvEmptyView);
        // The two containers are kept as plain View, so their class in the layout isn't checked.
        // Each other field is cast and throws ClassCastException on a type mismatch.
        clSelectionFilterBottomContainer = required(root, R.id.clSelectionFilterBottomContainer);
        clSelectionFilterApplyContainer = required(root, R.id.clSelectionFilterApplyContainer);
        applyText = (TextView) required(root, R.id.applyText);
        tvSelectionFilterScreenSelectedFilterCount = (TextView) required(root, R.id.tvSelectionFilterScreenSelectedFilterCount);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSelectionFilterBinding bind(@NonNull View root) {
        return new FragmentSelectionFilterBinding(root);
    }
}
