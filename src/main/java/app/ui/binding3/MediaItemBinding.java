/*
 * Groups the views of a media list item into one ViewBinding. The constructor stores each argument
 * in its matching field, and getRoot() returns the stored root layout. Nothing here inflates a
 * layout or looks up children, so callers must have found every view before constructing it.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Every field is final and set once, so a binding refers to one fixed set of views for its whole
 * lifetime.
 */
public final class MediaItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewGroup container;

    @NonNull
    public final MaterialTextView captionText;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;
    @NonNull
    public final View thirdView;
    @NonNull
    public final View fourthView;
    @NonNull
    public final View fifthView;
    @NonNull
    public final View sixthView;

    @NonNull
    public final TextView nameText;

    /**
     * The final int is accepted but never read or stored, so it has no effect on the binding. The
     * argument order differs from the field order, so the container comes sixth, after the fourth
     * view.
     */
    public MediaItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull AppCompatImageView avatarImage,
                            @NonNull View firstView,
                            @NonNull View secondView,
                            @NonNull View thirdView,
                            @NonNull View fourthView,
                            @NonNull ViewGroup container,
                            @NonNull View fifthView, @NonNull View sixthView,
                            @NonNull MaterialTextView captionText,
                            @NonNull TextView nameText,
                            int none) {
        this.rootLayout = rootView;
        this.avatarImage = avatarImage;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.container = container;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.captionText = captionText;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
