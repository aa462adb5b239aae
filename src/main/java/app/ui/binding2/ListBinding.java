/*
 * Wraps a root ConstraintLayout as a ViewBinding so callers can fetch it through getRoot.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public ListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, ConstraintLayout constraintLayout2) {
        this.rootLayout = constraintLayout;
    }

    /**
     * Returns the first constructor argument unchanged.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

}
