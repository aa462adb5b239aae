/*
 * Binds a dialog row whose root is a ConstraintLayout holding an image view and a text view. If
 * either child is absent, it throws with that view's resource name. bind looks up the image first,
 * then the text, and always builds variant 1, storing the root layout as both container and
 * rootView.
 */
package app.dialog.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class ViewTypeDialogBinding implements ViewBinding {
    // Layout variant tag set by the creator
    public final int variant;
    public final ConstraintLayout container;
    public final View rootView;
    /**
     * Typed as plain View even though bind stores an AppCompatImageView here and a TextView in
     * tvViewType, so callers must cast before using widget methods.
     */
    public final View ivViewType;
    public final View tvViewType;

    public ViewTypeDialogBinding(ConstraintLayout container, View rootView, View ivViewType, View tvViewType, int variant) {
        this.variant = variant;
        this.container = container;
        this.rootView = rootView;
        this.ivViewType = ivViewType;
        this.tvViewType = tvViewType;
    }

    public static ViewTypeDialogBinding bind(View rootView) {
        // Throws ClassCastException if the inflated root is not a ConstraintLayout.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // The id is kept in a local before the lookup so the error path below can name the exact
        // view that was not found.
        int ivViewIdRes = R.id.ivViewTypeDialogAll;
        AppCompatImageView ivViewType = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.ivViewTypeDialogAll);
        if (ivViewType != null) {
            int tvViewIdRes = R.id.tvViewTypeDialogAll;
            TextView tvViewType = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvViewTypeDialogAll);
            if (tvViewType != null) {
                return new ViewTypeDialogBinding(container, container, ivViewType, tvViewType, 1);
            }
            String missingId = rootView.getResources().getResourceName(tvViewIdRes);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        String missingId = rootView.getResources().getResourceName(ivViewIdRes);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRootLayout() {
        return container;
    }

    @Override
    public View getRoot() {
        return container;
    }
}
