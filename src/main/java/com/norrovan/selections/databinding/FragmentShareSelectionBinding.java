/*
 * Carries the share-selection views as final fields that are set once by the public constructor.
 * The class does no lookup or inflation of its own, so the caller supplies every view. getRoot
 * returns the ConstraintLayout passed in as root.
 */
package com.norrovan.selections.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;

/**
 * Binding for the share-selection screen; ShareSelectionBinder finds its views.
 */
public final class FragmentShareSelectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final LinearLayout llShareSelectionCurrentStateContainer;
    public final PradarshanLoadingView pLoadingView;
    public final RecyclerView rlShareSelections;
    public final TextView tvDisplayNoteShareSelection;
    public final MaterialTextView tvShareSelectionsClose;
    public final MaterialTextView tvShareSelectionsTitle;

    public FragmentShareSelectionBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llShareSelectionCurrentStateContainer,
            @NonNull PradarshanLoadingView pLoadingView, @NonNull RecyclerView rlShareSelections,
            @NonNull TextView tvDisplayNoteShareSelection, @NonNull MaterialTextView tvShareSelectionsClose,
            @NonNull MaterialTextView tvShareSelectionsTitle) {
        this.root = root;
        this.llShareSelectionCurrentStateContainer = llShareSelectionCurrentStateContainer;
        this.pLoadingView = pLoadingView;
        this.rlShareSelections = rlShareSelections;
        this.tvDisplayNoteShareSelection = tvDisplayNoteShareSelection;
        this.tvShareSelectionsClose = tvShareSelectionsClose;
        this.tvShareSelectionsTitle = tvShareSelectionsTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
