package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * getRoot returns root for every variant, so variant only tells callers which layout produced this
 * binding.
 */
public final class ContainerBinding implements u4.ViewBinding {

    public final ConstraintLayout root;

    public final View contentView;

    // Which layout this binding was created for
    public final int variant;

    /**
     * Fixes variant 1; use the three-argument constructor for other variants.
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

    public ContainerBinding(ConstraintLayout constraintLayout, View view, int i) {
        this.variant = i;
        this.root = constraintLayout;
        this.contentView = view;
    }
}
