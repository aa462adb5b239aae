/*
 * Wraps the selection_counter_reached_dialog view. It resolves the title text and button through
 * SelectionsBottomOptionsBinding.required, which throws if either is missing.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for selection_counter_reached_dialog: a message and its OK button.
 */
public final class SelectionCounterReachedDialogBinding implements ViewBinding {
    @NonNull
    public final View root;
    public final MaterialTextView titleCounterReached;
    public final MaterialButton btnCounterReached;

    private SelectionCounterReachedDialogBinding(@NonNull View root) {
        this.root = root;
        // The title is checked before the button, so when both ids are absent the exception names
        // titleCounterReached.
        this.titleCounterReached = (MaterialTextView) SelectionsBottomOptionsBinding.required(root, R.id.titleCounterReached);
        this.btnCounterReached = (MaterialButton) SelectionsBottomOptionsBinding.required(root, R.id.btnCounterReached);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SelectionCounterReachedDialogBinding bind(@NonNull View rootView) {
        // The root is kept as a plain View, so no cast is made and any view type works as root;
        // only the two children are checked.
        return new SelectionCounterReachedDialogBinding(rootView);
    }
}
