/*
 * Wraps the root and two text views of an answer-style row, found by id in an inflated view tree.
 * Each static factory looks up its own pair of ids and throws a NullPointerException naming any id
 * it cannot find. Each factory also fixes the variant that getRoot later uses to choose the root's
 * type. The getters cast the stored views back to DescriptionTextView.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;

import views.ViewFinder;

/**
 * Binding shared by several two-text layouts; {@code variant} decides whether the root
 * is a ConstraintLayout (0, 1, 2) or a LinearLayout (any other value).
 */
public final class AnswerItemBinding implements ViewBinding {

    /**
     * Set only through the constructor; bind passes 2 and bindSelected passes 3.
     */
    public final int variant;

    public final ViewGroup rootView;

    public final View valueView;   // tvAnswer or tvSelectedBy
    public final View labelView;   // tvLabel or tvSelectedByLabel

    /**
     * The value view is taken as a MaterialTextView, so the DescriptionTextView instances from
     * bind are accepted as that type; the label may be any View.
     */
    public AnswerItemBinding(@NonNull ViewGroup root, @NonNull MaterialTextView answer, @NonNull View label, int variant) {
        this.variant   = variant;
        this.rootView  = root;
        this.valueView = answer;
        this.labelView = label;
    }

    public static AnswerItemBinding bind(@NonNull View rootView) {
        // Both ids are required, and a null lookup stops binding at once, so tvLabel is never
        // looked up when tvAnswer is missing.
        DescriptionTextView answer = (DescriptionTextView) ViewFinder.findChildViewById(rootView, R.id.tvAnswer);
        if (answer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tvAnswer));
        }
        DescriptionTextView label = (DescriptionTextView) ViewFinder.findChildViewById(rootView, R.id.tvLabel);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tvLabel));
        }
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout;
        // variant 2 makes getRoot return it through getLayout.
        return new AnswerItemBinding((ConstraintLayout) rootView, answer, label, 2);
    }

    public static AnswerItemBinding bindSelected(@NonNull View rootView) {
        // Same checks as bind, but for the selected-by pair, which is looked up as
        // MaterialTextView.
        MaterialTextView answer = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.tvSelectedBy);
        if (answer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tvSelectedBy));
        }
        MaterialTextView label = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.tvSelectedByLabel);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tvSelectedByLabel));
        }
        // Variant 3 falls to getRoot's default branch, which returns the root as a LinearLayout.
        return new AnswerItemBinding((LinearLayout) rootView, answer, label, 3);
    }

    @NonNull
    public final ConstraintLayout getLayout() {
        // Every branch performs the same ConstraintLayout cast, whatever the variant.
        switch (variant) {
            case 0:  return (ConstraintLayout) rootView;
            case 1:  return (ConstraintLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

    @NonNull
    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:  return getLayout();
            case 1:  return getLayout();
            case 2:  return getLayout();
            default: return (LinearLayout) rootView;
        }
    }

    /** Label and value of the two-text layouts (item_other_details), by their ids. */
    @NonNull
    public DescriptionTextView getTvLabel() {
        return (DescriptionTextView) labelView;
    }

    @NonNull
    public DescriptionTextView getTvAnswer() {
        return (DescriptionTextView) valueView;
    }
}
