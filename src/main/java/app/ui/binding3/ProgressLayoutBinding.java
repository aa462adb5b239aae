/*
 * Binds the page-footer view of a list: a progress bar with a title text and a message text.
 * inflate() creates the view, optionally adds it to the parent and looks up the three children by
 * id before wrapping them. getRoot() returns the inflated root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

public final class ProgressLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView messageText;

    public ProgressLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
                                 @NonNull MaterialTextView titleText, @NonNull MaterialTextView messageText) {
        this.rootLayout = rootView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** The attendee list's page footer (item_page_footer). */
    @NonNull
    public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params suited to parent,
        // while attaching is left to the flag below. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_page_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ProgressLayoutBinding((ConstraintLayout) root, root.findViewById(R.id.progressBar),
                root.findViewById(R.id.titleText), root.findViewById(R.id.messageText));
    }
}
