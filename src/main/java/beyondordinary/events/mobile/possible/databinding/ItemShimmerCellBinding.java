/*
 * Wraps a plain loading placeholder row and keeps only its LinearLayout root, since no child is
 * referenced. Both inflate overloads pass the inflated view to bind, which casts it and calls the
 * constructor.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_shimmer_cell, a plain loading placeholder row.
 */
public final class ItemShimmerCellBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ItemShimmerCellBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemShimmerCellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemShimmerCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shimmer_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShimmerCellBinding bind(View rootView) {
    // Because no child is looked up, this cast is the only failure point: a root that is not a
    // LinearLayout throws a ClassCastException.
    return new ItemShimmerCellBinding((LinearLayout) rootView);
  }
}
