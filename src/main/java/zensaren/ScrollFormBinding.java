/*
 * Holds the views of a scrolling form whose root is a NestedScrollView: two text inputs, a switch,
 * and a set of labels, headings and values. The caller supplies every view, and getRoot returns
 * the scroll view.
 */
package zensaren;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("NullableProblems")
public final class ScrollFormBinding implements ViewBinding {
    public final NestedScrollView root;
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final SwitchMaterial toggle;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final MaterialTextView headingOne;
    public final MaterialTextView headingTwo;
    public final TextView valueOne;
    public final TextView valueTwo;
    public final MaterialTextView headingThree;
    public final TextView valueThree;
    public final TextView valueFour;
    public final TextView valueFive;

    /**
     * Parameters follow the field declaration order exactly, root first, so a new view belongs at
     * the same position in both lists. Runs of same-typed parameters, such as labelOne to
     * labelThree and valueThree to valueFive, compile in any order, so a swap shows up only at
     * runtime as text in the wrong view.
     */
    public ScrollFormBinding(
            @NonNull NestedScrollView root, @NonNull TextInputEditText firstInput,
            @NonNull TextInputEditText secondInput, @NonNull SwitchMaterial toggle, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull MaterialTextView headingOne,
            @NonNull MaterialTextView headingTwo, @NonNull TextView valueOne, @NonNull TextView valueTwo,
            @NonNull MaterialTextView headingThree, @NonNull TextView valueThree, @NonNull TextView valueFour,
            @NonNull TextView valueFive)
    {
        this.root = root;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.toggle = toggle;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.headingOne = headingOne;
        this.headingTwo = headingTwo;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.headingThree = headingThree;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
