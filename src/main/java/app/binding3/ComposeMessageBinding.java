/*
 * Gives typed access to a layout that mixes classic views with a ComposeView host: an icon, a
 * title, a linear container for attachment details and the Compose area. The constructor stores
 * the given views as they are, and getRoot returns the enclosing ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ComposeMessageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Hosts Jetpack Compose content inside this view-based layout; its content is set by whoever
   * holds the binding.
   */
  public final ComposeView composeView;

  public final AppCompatImageView iconView;

  public final LinearLayout attachDetailsBodyContainer;

  public final MaterialTextView titleText;

  public ComposeMessageBinding(ConstraintLayout rootView, ComposeView composeView, AppCompatImageView iconView,
      LinearLayout attachDetailsBodyContainer, MaterialTextView titleText) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.iconView = iconView;
    this.attachDetailsBodyContainer = attachDetailsBodyContainer;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
