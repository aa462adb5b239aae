/*
 * Binds the selection info list's title, note, message container and close text, which the
 * constructor resolves in that order through ItemBinding.required.
 */
package com.norrovan.selections.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import static zensaren.ItemBinding.required;

/**
 * Binding for fragment_selection_info_list: a title, a note, the list of messages and a close
 * button.
 */
public final class FragmentSelectionInfoListBinding implements ViewBinding {
    @NonNull
    public final View root;
    public final TextView tvTitle;
    public final TextView tvDisplayNoteSelectionInfoList;
    public final LinearLayout llSelectionInfoList;
    public final TextView tvCloseSelectionInfo;

    /**
     * The root is kept as a plain View with no cast, so any root view type is accepted.
     */
    private FragmentSelectionInfoListBinding(@NonNull View root) {
        this.root = root;
        // Casting to TextView accepts any TextView subclass the layout uses under these ids.
        tvTitle = (TextView) required(root, R.id.tvTitle);
        tvDisplayNoteSelectionInfoList = (TextView) required(root, R.id.tvDisplayNoteSelectionInfoList);
        llSelectionInfoList = (LinearLayout) required(root, R.id.llSelectionInfoList);
        tvCloseSelectionInfo = (TextView) required(root, R.id.tvCloseSelectionInfo);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSelectionInfoListBinding bind(@NonNull View root) {
        return new FragmentSelectionInfoListBinding(root);
    }
}
