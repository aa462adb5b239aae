/*
 * Holds a ConstraintLayout root with a ComposeView and two image views, all stored as given by the
 * constructor; getRoot returns that root.
 */
package lorderel;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.ViewBinding;

public final class ComposeBannerBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ComposeView composeView;

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    /**
     * Arguments map in order: a to root, b to the compose view, c to the first image and d to the
     * second image. c and d share a type, so swapping them still compiles.
     */
    public ComposeBannerBinding(ConstraintLayout a, ComposeView b, AppCompatImageView c,
                                AppCompatImageView d) {
        this.root = a;
        this.composeView = b;
        this.firstImage = c;
        this.secondImage = d;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
