/*
 * Holds a root ViewGroup with content, image, header, footer and overlay views, built only through
 * its constructor; getRoot casts the root to CoordinatorLayout in variant 0 and to
 * ConstraintLayout otherwise.
 */
package agenda5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

public final class ScaffoldBinding implements ViewBinding {
    // Which of the layouts sharing this binding class was bound (0: coordinator root, else constraint root)
    public final int layoutVariant;

    public final ViewGroup rootGroup;

    public final ViewGroup contentGroup;

    public final ImageView imageView;

    public final View footerView;

    public final View headerView;

    public final View overlay;

    /**
     * Stores every view as given; the caller's variant decides which cast getRoot applies.
     */
    public ScaffoldBinding(ViewGroup rootGroup, ViewGroup contentGroup, ImageView imageView, View footerView,
            View headerView, View overlay, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootGroup = rootGroup;
        this.contentGroup = contentGroup;
        this.imageView = imageView;
        this.footerView = footerView;
        this.headerView = headerView;
        this.overlay = overlay;
    }

    /**
     * Any layoutVariant other than 0 takes the ConstraintLayout branch, and a root of another type
     * gives a ClassCastException.
     */
    @Override
    public final View getRoot() {
        int layoutVariant = this.layoutVariant;
        ViewGroup rootGroup = this.rootGroup;
        switch (layoutVariant) {
            case 0:
                return (CoordinatorLayout) rootGroup;
            default:
                return (ConstraintLayout) rootGroup;
        }
    }
}
