/*
 * Holds the views of a refreshable list screen: two image actions, a SpinKit loading view, a main
 * LinearLayout, a RecyclerView inside a SwipeRefreshLayout and a title. Each field is assigned
 * once in the constructor, and getRoot returns the enclosing ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textview.MaterialTextView;

public final class SpinnerListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView leftActionSpinner;

  public final AppCompatImageView ivSpinner;

  public final SpinKitView loaderSpinner;

  public final LinearLayout mainContainer;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final MaterialTextView title;

  /**
   * Fields take their values straight from the matching parameters with no lookups or checks, so
   * the caller must pass views that all come from the same inflated layout.
   */
  public SpinnerListBinding(ConstraintLayout rootView, AppCompatImageView leadingIcon,
      AppCompatImageView leftActionSpinner, AppCompatImageView ivSpinner,
      SpinKitView loaderSpinner, LinearLayout mainContainer, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, MaterialTextView title, MaterialTextView titleMain) {
    this.rootView = rootView;
    this.leftActionSpinner = leftActionSpinner;
    this.ivSpinner = ivSpinner;
    this.loaderSpinner = loaderSpinner;
    this.mainContainer = mainContainer;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
