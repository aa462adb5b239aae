/*
 * Holds the views of a layout with two ComposeView hosts and two icons, plus a container and a
 * title, all under a ConstraintLayout root that getRoot returns. Every view is supplied by the
 * caller; the class only stores them.
 */
package galnenia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class DualLordeRel implements ViewBinding {
    public final ComposeView firstCompose;
    public final ComposeView secondCompose;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    @NonNull
    public final ConstraintLayout root;
    public final LinearLayout container;
    public final MaterialTextView titleText;

    /**
     * The two ComposeView parameters sit side by side with the same type, and so do the two icon
     * parameters. Passing either pair in swapped order still compiles and silently crosses
     * firstCompose with secondCompose or firstIcon with secondIcon.
     */
    public DualLordeRel(@NonNull ConstraintLayout root, @NonNull ComposeView firstCompose,
                              @NonNull ComposeView secondCompose, @NonNull AppCompatImageView firstIcon,
                              @NonNull AppCompatImageView secondIcon, @NonNull LinearLayout container,
                              @NonNull MaterialTextView titleText) {
        this.root = root;
        this.firstCompose = firstCompose;
        this.secondCompose = secondCompose;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.container = container;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }
}
