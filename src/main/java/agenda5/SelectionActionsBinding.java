/*
 * Holds a ConstraintLayout root with a nested message-view binding, a button container and a
 * divider, built only through its constructor.
 */
package agenda5;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.MessageViewBinding;
import androidx.viewbinding.ViewBinding;

public final class SelectionActionsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The nested binding for the ilSelectionListActions include, stored as given.
     */
    public final MessageViewBinding ilSelectionListActions;

    public final LinearLayout llButtonContainer;

    public final View vDivider;

    public SelectionActionsBinding(ConstraintLayout rootView,
            MessageViewBinding ilSelectionListActions, LinearLayout llButtonContainer, View vDivider) {
        this.rootView = rootView;
        this.ilSelectionListActions = ilSelectionListActions;
        this.llButtonContainer = llButtonContainer;
        this.vDivider = vDivider;
    }

    /**
     * Returns the root passed to the constructor.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
