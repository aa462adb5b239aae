/*
 * Stores a left and right image, a title text and a divider under one ConstraintLayout and hands
 * that layout back from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with two image views, a text view and a divider view.
 */
public final class TwoImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final View divider;

  /**
   * Expects both images before the title, unlike the field order; ivLeft and ivRight have the same
   * type, so swapping them compiles and only shows at run time.
   */
  public TwoImageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView ivLeft, @NonNull AppCompatImageView ivRight,
      @NonNull MaterialTextView tvTitle, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvTitle = tvTitle;
    this.divider = divider;
  }

  /**
   * Returns the root layout of the binding.
   */
  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
