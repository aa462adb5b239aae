/*
 * Wraps the exhibitor list screen's views and builds the binding only from a view tree that
 * already exists, through bind. bind casts the root, and the constructor fills each field in
 * declaration order through ItemBinding.required. The included top bar is stored as a nested
 * ItemBinding, made from the include's root view, rather than as a plain view.
 */
package com.norrovan.selections.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;
import com.norrovan.core.platformutils.views.SearchView;

import zensaren.ItemBinding;

import static zensaren.ItemBinding.required;

/**
 * Binding for the exhibitor list screen (fragment_norda_rix): title bar, search, top bar, visits
 * counter, filter icon with its count, and the list with its refresh and state container.
 */
public final class FragmentNordaRixBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final AppCompatImageView ivSelectionListMeetingBack;
    public final MaterialTextView screenTitle;
    public final AppCompatImageView ivDisplayNote;
    public final AppCompatImageView ivExhibitorFilter;
    public final MaterialTextView tvFilterCount;
    public final SearchView svNordaRixFilter;
    public final ItemBinding iTopBar;
    public final DescriptionTextView tvVisitsCounter;
    public final LinearLayout llNordaRixCurrentStateContainer;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView rvNordaRix;

    private FragmentNordaRixBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // while the binding is built.
        ivSelectionListMeetingBack = (AppCompatImageView) required(root, R.id.ivSelectionListMeetingBack);
        // The field name differs from the id: screenTitle holds tvNordaRixScreenTitle, and further
        // down refreshLayout holds srlNordaRix.
        screenTitle = (MaterialTextView) required(root, R.id.tvNordaRixScreenTitle);
        ivDisplayNote = (AppCompatImageView) required(root, R.id.ivDisplayNote);
        ivExhibitorFilter = (AppCompatImageView) required(root, R.id.ivExhibitorFilter);
        tvFilterCount = (MaterialTextView) required(root, R.id.tvFilterCount);
        svNordaRixFilter = (SearchView) required(root, R.id.svNordaRixFilter);
        // The include's root view is found first and then handed to ItemBinding.bind, so the top
        // bar's own children are resolved by that class.
        iTopBar = ItemBinding.bind(required(root, R.id.iTopBar));
        tvVisitsCounter = (DescriptionTextView) required(root, R.id.tvVisitsCounter);
        llNordaRixCurrentStateContainer = (LinearLayout) required(root, R.id.llNordaRixCurrentStateContainer);
        refreshLayout = (SwipeRefreshLayout) required(root, R.id.srlNordaRix);
        rvNordaRix = (RecyclerView) required(root, R.id.rvNordaRix);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentNordaRixBinding bind(@NonNull View rootView) {
        // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
        return new FragmentNordaRixBinding((ConstraintLayout) rootView);
    }
}
