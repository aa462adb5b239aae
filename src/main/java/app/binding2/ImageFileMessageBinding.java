/*
 * Wraps a root ViewGroup and a content view, tagged with a variant number. getRoot returns the
 * same root object in every branch. It casts the root to ConstraintLayout for variants 0 and 1 and
 * to MyImageFileMessageView for any other value.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.messages.MyImageFileMessageView;

public final class ImageFileMessageBinding implements androidx.viewbinding.ViewBinding {

    public final ViewGroup root;
    public final View contentView;
    // Which layout this binding was created for
    public final int variant;

    /**
     * The argument order is variant, content, root, which is not the root-first order of the
     * fields.
     */
    public ImageFileMessageBinding(int i, View view, ViewGroup viewGroup) {
        this.variant = i;
        this.root = viewGroup;
        this.contentView = view;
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
                switch (i) {
                    case 0:
                        return (ConstraintLayout) root;
                    default:
                        return (ConstraintLayout) root;
                }
            default:
                // Any variant other than 0 or 1 lands here, so a root of another view type throws
                // ClassCastException.
                return (MyImageFileMessageView) root;
        }
    }
}
