/*
 * Holds a ConstraintLayout root, one content view and a variant number, all fixed at construction.
 * bind looks up the header-name text view under a given root and throws if it is absent; otherwise
 * it wraps the root and that view with variant 1. getRoot returns the same root whatever the
 * variant.
 */
package app.binding2;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ContainerBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final View contentView;

    // Which layout this binding was created for
    public final int variant;

    /**
     * Used by bind; it fixes the variant at 1, so callers of this constructor cannot choose a
     * variant.
     */
    public ContainerBinding(ConstraintLayout constraintLayout, MaterialTextView materialTextView) {
        this.variant = 1;
        this.root = constraintLayout;
        this.contentView = materialTextView;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * Lets a caller supply any variant number and any View as the content; the variant does not
     * change what getRoot returns.
     */
    public ContainerBinding(ConstraintLayout constraintLayout, View view, int i) {
        this.variant = i;
        this.root = constraintLayout;
        this.contentView = view;
    }

    /** Binds item_selection_filter_section_option_header (variant 1): its header name is the content view. */
    public static ContainerBinding bind(View rootView) {
        // findChildViewById searches the root's descendants. A null result means the layout lacks
        // the id, and the exception message then names that resource.
        View name = ViewBindings.findChildViewById(rootView, R.id.tvSelectionFilterOptionHeaderName);
        if (name == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tvSelectionFilterOptionHeaderName));
        }
        // These casts throw ClassCastException if the root is not a ConstraintLayout or the found
        // view is not a MaterialTextView.
        return new ContainerBinding((ConstraintLayout) rootView, (MaterialTextView) name);
    }
}
