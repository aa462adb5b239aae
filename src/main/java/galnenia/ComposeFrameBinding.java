/*
 * Groups the views of a layout that hosts a ComposeView inside a frame under a ConstraintLayout
 * root, next to an icon, a container and a title. It is built entirely from views handed to the
 * constructor, and getRoot returns that root unchanged.
 */
package galnenia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ComposeFrameBinding implements ViewBinding {
    public final ComposeView composeView;
    public final FrameLayout frame;
    public final AppCompatImageView icon;
    public final LinearLayout container;
    @NonNull
    public final ConstraintLayout root;
    public final MaterialTextView titleText;

    public ComposeFrameBinding(@NonNull ConstraintLayout root, @NonNull ComposeView composeView,
                               @NonNull FrameLayout frame, @NonNull AppCompatImageView icon,
                               @NonNull LinearLayout container, @NonNull MaterialTextView titleText) {
        this.root = root;
        this.composeView = composeView;
        this.frame = frame;
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }
}
