/*
 * Holds a row with a name text and a check box. bind passes the view to the private constructor
 * without casting the root, so any view class works as long as both children are found.
 * ItemBinding.required resolves each child and throws NullPointerException naming the first
 * missing id, and a child of another class throws ClassCastException.
 */
package zensaren;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for item_share_selection_participant: a colleague's name and its check box.
 */
@SuppressWarnings("NullableProblems")
public final class ItemShareSelectionParticipantBinding implements ViewBinding {
    public final View root;
    public final MaterialTextView tvShareSelectionParticipantName;
    public final MaterialCheckBox cbShareSelectionParticipantCheckbox;

    private ItemShareSelectionParticipantBinding(@NonNull View root) {
        this.root = root;
        this.tvShareSelectionParticipantName = (MaterialTextView) ItemBinding.required(root, R.id.tvShareSelectionParticipantName);
        this.cbShareSelectionParticipantCheckbox = (MaterialCheckBox) ItemBinding.required(root, R.id.cbShareSelectionParticipantCheckbox);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ItemShareSelectionParticipantBinding bind(@NonNull View rootView) {
        return new ItemShareSelectionParticipantBinding(rootView);
    }
}
