/*
 * Holds one option row of a selection list: a checkbox and a name label found inside a
 * LinearLayout root. The constructor is private, so rows are built only through inflate, which
 * creates the layout, adds it to a parent if asked, and wraps it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.PradarshanCheckbox;

/** Views of item_filter_selection, one option row of the plugin selection list. */
public final class ItemFilterSelectionBinding implements ViewBinding {
  public final LinearLayout container;
  public final PradarshanCheckbox firstView;
  public final MaterialTextView thirdView;

  private ItemFilterSelectionBinding(LinearLayout container) {
    this.container = container;
    // findViewById returns null for an id the row lacks, so these fields are not checked at
    // construction and may be null.
    this.firstView = container.findViewById(R.id.cbFilterSelection);
    this.thirdView = container.findViewById(R.id.tvFilterSelectionName);
  }

  @Override
  public LinearLayout getRoot() {
    return container;
  }

  public static ItemFilterSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemFilterSelectionBinding((LinearLayout) root);
  }
}
