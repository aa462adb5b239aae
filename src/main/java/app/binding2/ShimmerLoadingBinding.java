/*
 * Holds the views of a loading screen in fields typed broadly enough that two different layouts
 * can share them. Each constructor takes one layout's concrete widgets and stores them in the same
 * seven slots. Nothing records which constructor built an instance, so code reading a field must
 * know which layout it bound before casting.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;

import androidx.viewbinding.ViewBinding;

/**
 * The type Shimmer loading binding.
 */
public final class ShimmerLoadingBinding implements ViewBinding {
  /**
   * The Root.
   */
  public final ConstraintLayout root;
  /**
   * The Content container.
   */
  public final View contentContainer;
  /**
   * The Placeholder container.
   */
  public final ViewGroup placeholderContainer;
  /**
   * The List.
   */
  public final ViewGroup list;
  /**
   * The Title text.
   */
  public final MaterialTextView titleText;
  /**
   * The Empty view.
   */
  public final View emptyView;
  /**
   * The Loading view.
   */
  public final View loadingView;

  /**
   * In this layout the content and placeholder containers are ConstraintLayouts, list is a
   * RecyclerView, and the empty and loading views are text views.
   */
  public ShimmerLoadingBinding(
      final ConstraintLayout root,
      final ConstraintLayout contentContainer,
      final ConstraintLayout placeholderContainer,
      final RecyclerView list,
      final MaterialTextView titleText,
      final MaterialTextView emptyView,
      final MaterialTextView loadingView,
      final AppCompatTextView textView,
      final AppCompatImageView imageView) {
    this.root = root;
    this.contentContainer = contentContainer;
    this.placeholderContainer = placeholderContainer;
    this.list = list;
    this.titleText = titleText;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
  }

  /**
   * In this layout contentContainer is a MaterialButton, placeholderContainer is a FrameLayout,
   * list and emptyView are LinearLayouts, and loadingView is a PradarshanLoadingView.
   */
  public ShimmerLoadingBinding(
      final ConstraintLayout root,
      final MaterialButton contentContainer,
      final FrameLayout placeholderContainer,
      final AppCompatImageView imageView,
      final LinearLayout list,
      final LinearLayout emptyView,
      final PradarshanLoadingView loadingView,
      final MaterialTextView titleText,
      final AppCompatTextView textView) {
    this.root = root;
    this.contentContainer = contentContainer;
    this.placeholderContainer = placeholderContainer;
    this.list = list;
    this.titleText = titleText;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
  }

  @Override
  public View getRoot() {
    return root;
  }

}
