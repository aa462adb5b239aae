/*
 * Holds a ConstraintLayout root, a LinearLayout container and three TextView labels, all supplied
 * by the caller; getRoot returns that root.
 */
package zensaren;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SummaryBinding implements ViewBinding {
    public final LinearLayout container;
    @NonNull
    public final ConstraintLayout root;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    /**
     * The three label parameters share one type, so only their order at the call decides which
     * field receives which view.
     */
    public SummaryBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container, @NonNull TextView labelOne,
                          @NonNull TextView labelTwo, @NonNull TextView labelThree) {
        this.root = root;
        this.container = container;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }
}
