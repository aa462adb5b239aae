/*
 * Bundles the five views of one list item as final public fields, with the constraint layout
 * passed first serving as the root.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ItemBinding implements ViewBinding {
    public final MaterialTextView title;
    public final MaterialTextView status;
    public final MaterialTextView date;
    public final AppCompatTextView badge;
    public final ConstraintLayout root;

    /**
     * The title, date and status parameters are all MaterialTextView, so swapping them compiles
     * without error; argument order must match the layout.
     */
    public ItemBinding(ConstraintLayout root, MaterialTextView title, AppCompatTextView badge,MaterialTextView date,
                        MaterialTextView status) {
        this.root = root;
        this.title = title;
        this.badge = badge;
        this.date = date;
        this.status = status;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
