package ui.selection.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one recipient row. getRoot returns the ConstraintLayout passed in, and that
 * is the view callers attach.
 */
public final class RecipientItemBinding implements u4.a_2 {

    public final ConstraintLayout root;
    public final LinearLayout container;
    public final MaterialRadioButton radioButton;
    public final MaterialTextView titleText;

    /**
     * Each view is stored exactly as given and none is checked for null here.
     */
    public RecipientItemBinding(ConstraintLayout root,
            LinearLayout container,
            MaterialRadioButton radioButton,
            MaterialTextView titleText) {
        this.root = root;
        this.container = container;
        this.radioButton = radioButton;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
