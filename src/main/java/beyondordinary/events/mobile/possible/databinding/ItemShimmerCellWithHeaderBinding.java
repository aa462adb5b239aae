/*
 * Wraps a loading placeholder row with a header bar and exposes only its LinearLayout root.
 * inflate creates item_shimmer_cell_with_header, adds it to parent only when attachToParent is
 * true, and passes it to bind for the cast and construction.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_shimmer_cell_with_header, a loading placeholder row with a header bar.
 */
public final class ItemShimmerCellWithHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ItemShimmerCellWithHeaderBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemShimmerCellWithHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemShimmerCellWithHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so attaching depends solely on attachToParent below.
    View root = inflater.inflate(R.layout.item_shimmer_cell_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShimmerCellWithHeaderBinding bind(View rootView) {
    return new ItemShimmerCellWithHeaderBinding((LinearLayout) rootView);
  }
}
