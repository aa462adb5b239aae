/*
 * Groups a ConstraintLayout container with three further views and a variant number, all fixed at
 * construction. getRoot and getContainer both return the container regardless of the variant.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PanelBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout container;

    public final View activityFragmentContainerView;

    public final View compositeView;

    public final View error;

    // Which layout this binding was created for
    public final int variant;

    /**
     * The argument order differs from the field order: view becomes compositeView, view2 becomes
     * activityFragmentContainerView and view3 becomes error.
     */
    public PanelBinding(ConstraintLayout constraintLayout, View view, View view2, View view3, int i) {
        this.variant = i;
        this.container = constraintLayout;
        this.compositeView = view;
        this.activityFragmentContainerView = view2;
        this.error = view3;
    }

    public final ConstraintLayout getContainer() {
        return this.container;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.container;
            default:
                return this.container;
        }
    }
}
