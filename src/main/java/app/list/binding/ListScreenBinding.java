/*
 * Holds the views of a list screen, with the ConstraintLayout reported as the root. These are
 * header and close icons, a loader, an action button, top and bottom containers around a
 * RecyclerView, and four text views. It performs no lookups; every reference comes from the
 * constructor, so the caller must take them all from one inflated layout and handle any null
 * checks.
 */
package app.list.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.LoaderView;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final MaterialTextView captionText;
    public final AppCompatImageView closeIcon;
    public final RelativeLayout bottomContainer;
    public final AppCompatImageView headerIcon;
    public final TextView infoText;
    public final LoaderView loaderView;
  public final ConstraintLayout root;
    public final AppCompatTextView primaryText;
    public final RecyclerView recyclerList;
    public final AppCompatTextView secondaryText;
    public final RelativeLayout topContainer;

    /**
     * Parameter order differs from field order, and several pairs share a type: headerIcon and
     * closeIcon, topContainer and bottomContainer, primaryText and secondaryText. A swapped
     * argument therefore compiles yet wires the wrong view.
     */
    public ListScreenBinding(ConstraintLayout root,
                              AppCompatImageView headerIcon,
                              LoaderView loaderView,
                              AppCompatImageView closeIcon,
                              MaterialButton actionButton,
                              RelativeLayout topContainer,
                              RecyclerView recyclerList,
                              RelativeLayout bottomContainer,
                              AppCompatTextView primaryText,
                              AppCompatTextView secondaryText,
                              TextView infoText,
                              MaterialTextView captionText) {
        this.root = root;
        this.headerIcon = headerIcon;
        this.loaderView = loaderView;
        this.closeIcon = closeIcon;
        this.actionButton = actionButton;
        this.topContainer = topContainer;
        this.recyclerList = recyclerList;
        this.bottomContainer = bottomContainer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.infoText = infoText;
        this.captionText = captionText;
    }

    @Override
    public View getRoot() {
        // Returns the stored ConstraintLayout, the same object exposed through the public root
        // field.
        return root;
    }
}
