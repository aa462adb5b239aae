/*
 * Keeps a root ViewGroup, an untyped extra object, a content view and a variant number. getRoot
 * casts the root according to the variant: to MaterialCardView for variant 1 and to
 * ConstraintLayout for any other value.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardBinding implements androidx.viewbinding.ViewBinding {

    public final ViewGroup root;
    /**
     * Typed as Object, so callers must cast it back to whatever was passed in.
     */
    public final Object extraView;

    // Which layout this binding was created for
    public final int variant;
    public final View content;

    /**
     * The variant is the last argument here, and it decides only which cast getRoot applies.
     */
    public MaterialCardBinding(ViewGroup viewGroup, Object obj, View view, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.extraView = obj;
        this.content = view;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        ViewGroup root = this.root;
        switch (i) {
            case 0:
                switch (i) {
                    case 0:
                        return (ConstraintLayout) root;
                    default:
                        return (ConstraintLayout) root;
                }
            case 1:
                // Variant 1 expects a card root; a ConstraintLayout passed with variant 1 throws
                // ClassCastException at this cast.
                return (MaterialCardView) root;
            default:
                switch (i) {
                    case 0:
                        return (ConstraintLayout) root;
                    default:
                        return (ConstraintLayout) root;
                }
        }
    }
}
