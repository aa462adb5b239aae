/*
 * Pairs a ConstraintLayout root with one caption TextView; nothing here inflates or checks views,
 * so a caller must build both and pass them in.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintCaptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView captionText;

    public ConstraintCaptionBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView captionText) {
        this.rootLayout = rootLayout;
        this.captionText = captionText;
    }

    /**
     * Returns the container, not captionText.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
