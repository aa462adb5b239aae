/*
 * Holds a ConstraintLayout root and a single label TextView, both handed straight to the
 * constructor with no lookup or null check.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintLabelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView labelText;

    public ConstraintLabelBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    /**
     * Callers reach labelText through the field; getRoot gives only the container.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
