package zensaren;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import androidx.viewbinding.ViewBinding;

/**
 * Of all the views passed in, only the root is kept, so the others cannot be reached through this
 * binding.
 */
@SuppressWarnings("NullableProblems")
public final class ProgressSummaryBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * The group, progress bar and text arguments are accepted but not stored.
     */
    public ProgressSummaryBinding(
            @NonNull ConstraintLayout root, @NonNull Group firstGroup, @NonNull Group secondGroup,
            @NonNull RoundCornerProgressBar firstProgressBar, @NonNull RoundCornerProgressBar secondProgressBar,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText,
            @NonNull TextView seventhText
    ) {
        this.root = root;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }
}
