/*
 * Wraps a tall loading placeholder row that exposes only its LinearLayout root and has no child
 * fields. Inflating ends in bind, whose cast to LinearLayout is the only check made on the view.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_shimmer_big_cell, a tall loading placeholder row.
 */
public final class ItemShimmerBigCellBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ItemShimmerBigCellBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemShimmerBigCellBinding inflate(LayoutInflater inflater) {
    // A null parent with no attaching returns a detached root whose own layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  public static ItemShimmerBigCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shimmer_big_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShimmerBigCellBinding bind(View rootView) {
    return new ItemShimmerBigCellBinding((LinearLayout) rootView);
  }
}
