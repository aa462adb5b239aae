package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.PradarshanCheckbox;

/**
 * Holds views of a selectable option row; getRoot always returns root regardless of which control
 * is present.
 */
public final class SelectableOptionBinding implements u4.ViewBinding {

    public final ConstraintLayout root;

    public final View checkbox;

    public final View radioButton;

    public final View container;

    public final TextView textView;

    public final View titleView;

    public final View separatorView;

    /**
     * The FrameLayout and the last View arguments are accepted but not stored.
     */
    public SelectableOptionBinding(ConstraintLayout constraintLayout, PradarshanCheckbox pradarshanCheckbox, MaterialRadioButton materialRadioButton, ConstraintLayout constraintLayout2, FrameLayout frameLayout, TextView textView, MaterialTextView materialTextView, View view, View view2) {
        this.root = constraintLayout;
        this.checkbox = pradarshanCheckbox;
        this.radioButton = materialRadioButton;
        this.container = constraintLayout2;
        this.textView = textView;
        this.titleView = materialTextView;
        this.separatorView = view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
