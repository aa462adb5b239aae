/*
 * Holds direct references to the views of a badge screen: an icon, a spinner inside a loading
 * container, and four text views, with the ConstraintLayout returned as the root. It does no
 * lookups or null checks, so whoever builds it must pass views from one inflated layout.
 */
package app.list.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentBadgeBinding implements ViewBinding {
    public final AppCompatImageView ivIcon;
    public final RelativeLayout loadingContainer;
  public final ConstraintLayout root;
    public final MaterialTextView footerText;
    public final MaterialTextView hintText;
    public final SpinKitView spinner;
    public final AppCompatTextView subtitleText;
    public final MaterialTextView titleText;
    /**
     * Arguments are positional and three share the MaterialTextView type, so swapping titleText,
     * footerText or hintText still compiles but binds the wrong view.
     */
    public FragmentBadgeBinding( ConstraintLayout root, AppCompatImageView ivIcon, SpinKitView spinner, RelativeLayout loadingContainer,  MaterialTextView titleText,  AppCompatTextView subtitleText,  MaterialTextView footerText,  MaterialTextView hintText) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.spinner = spinner;
        this.loadingContainer = loadingContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.hintText = hintText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
