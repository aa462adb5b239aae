/*
 * Gives typed access to three views of layout_pradarshan_loading_view: the shimmer container, its
 * list and the spinner. Both inflate methods end in bind, which casts the root to FrameLayout and
 * lets the constructor look up each view. If any of them is missing, construction stops with a
 * NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Views of layout_pradarshan_loading_view, the shimmer list and the spinner of PradarshanLoadingView.
 */
public final class PradarshanLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ShimmerFrameLayout shimmerViewContainer;
  public final RecyclerView rvShimmer;
  public final SpinKitView spinKitView;

  /**
   * Lookups follow declaration order, so when several ids are missing, the exception names the
   * first absent one.
   */
  private PradarshanLoadingBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.shimmerViewContainer = (ShimmerFrameLayout) find(rootView, R.id.shimmerViewContainer);
    this.rvShimmer = (RecyclerView) find(rootView, R.id.rvShimmer);
    this.spinKitView = (SpinKitView) find(rootView, R.id.spinKitView);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PradarshanLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the returned view is the layout's root, which bind
   * casts. A true attachToParent needs a non-null parent for addView.
   */
  public static PradarshanLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pradarshan_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PradarshanLoadingBinding bind(View rootView) {
    return new PradarshanLoadingBinding((FrameLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // Only a null result is handled here. A view of the wrong type passes through and fails at the
    // constructor's cast instead.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
