/*
 * Holds the four views of a list footer row: the root layout, a progress bar, and a failed-to-load
 * text and a try-again text. The caller finds or inflates these views and passes them to the
 * public constructor, which only stores them; getRoot returns the ConstraintLayout.
 */
package zensaren;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;

/** Views of recipient_footer, the row under the recipients that shows a page loading or failing. */
public final class FooterBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final MaterialTextView failedToLoadText;
    @NonNull public final MaterialTextView tryAgainText;

    public FooterBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar,
                         @NonNull MaterialTextView failedToLoadText, @NonNull MaterialTextView tryAgainText) {
        this.root = root;
        this.progressBar = progressBar;
        this.failedToLoadText = failedToLoadText;
        this.tryAgainText = tryAgainText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
