/*
 * Wraps the root ConstraintLayout of the permissions-request layout in a typed binding; inflate
 * builds the view tree and passes it to bind.
 */
package com.lannelio.fplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannelio.fplan.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityPermissionsRequestBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityPermissionsRequestBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityPermissionsRequestBinding bind(View view) {
        // A null view throws NullPointerException, and a view that is not a ConstraintLayout fails
        // the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityPermissionsRequestBinding((ConstraintLayout) view);
    }

    public static ActivityPermissionsRequestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPermissionsRequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached and then added by hand, so the binding wraps the
        // inflated view, not the parent; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_permissions_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
