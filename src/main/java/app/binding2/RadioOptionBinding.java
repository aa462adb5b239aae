/*
 * Binds a radio option row. inflate creates the option layout without attaching it, requires the
 * radio button and the title text inside it, and returns a binding with variant 0. The views are
 * stored as Object, so callers must cast them back. getRoot delegates to getRootView, which casts
 * the root to ConstraintLayout, except for variant 2, where it casts the root to MaterialCardView.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioOptionBinding implements androidx.viewbinding.ViewBinding {

    public final ViewGroup rootView;
    /**
     * Typed as Object; inflate stores a MaterialRadioButton here and an AppCompatTextView in
     * titleView.
     */
    public final Object radioButton;
    public final Object titleView;
    // Which layout this binding was created for
    public final int variant;

    public RadioOptionBinding(ViewGroup rootView, Object radioButton, Object titleView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.titleView = titleView;
    }

    public static RadioOptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false and this method never adds the view to parent, so the caller must
        // attach getRoot() itself.
        View viewInflate = inflater.inflate(R.layout.item_radio_selectable_option, parent, false);
        // i tracks the id being checked, so the exception reports the first missing view.
        int i = R.id.mrbOption;
        MaterialRadioButton materialRadioButton = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.mrbOption);
        if (materialRadioButton != null) {
            i = R.id.tvOptionTitle;
            AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.tvOptionTitle);
            if (appCompatTextView != null) {
                // Variant 0 makes getRoot return the root through getRootView as a
                // ConstraintLayout.
                return new RadioOptionBinding((ConstraintLayout) viewInflate, materialRadioButton, appCompatTextView, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return getRootView();
            case 1:
                return getRootView();
            case 2:
                // Only variant 2 skips getRootView and casts the root to MaterialCardView.
                return (MaterialCardView) this.rootView;
            default:
                return getRootView();
        }
    }

    /**
     * Every branch casts the same field, so this throws ClassCastException whenever the root is
     * not a ConstraintLayout.
     */
    public final ConstraintLayout getRootView() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (ConstraintLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }
}
