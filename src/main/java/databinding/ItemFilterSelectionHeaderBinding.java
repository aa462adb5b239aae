/*
 * Wraps one section-title row: a LinearLayout root and the text view that holds the title, which
 * is exposed as closeButton. inflate is the only way to build it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** Views of item_filter_selection_header, a section title of the plugin selection list. */
public final class ItemFilterSelectionHeaderBinding implements ViewBinding {
  public final LinearLayout container;
  public final MaterialTextView closeButton;

  private ItemFilterSelectionHeaderBinding(LinearLayout container) {
    this.container = container;
    this.closeButton = container.findViewById(R.id.tvFilterSelectionHeader);
  }

  @Override
  public LinearLayout getRoot() {
    return container;
  }

  public static ItemFilterSelectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that it supplies layout params while the
    // call still returns the row itself; the row is then added by hand when asked.
    View root = inflater.inflate(R.layout.item_filter_selection_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemFilterSelectionHeaderBinding((LinearLayout) root);
  }
}
