/*
 * Binds a LinearLayout-rooted host tab to its title text and bottom selector view so callers reach
 * both through final fields. The inflate overloads build the tree from item_my_info_host_tab and
 * pass it to bind. bind finds the title, then the selector, and returns a binding only when both
 * exist, otherwise throwing with the first missing id's name.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/item_my_info_host_tab.xml (written by hand, as Gradle would generate it). */
public final class ItemMyInfoHostTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialTextView tvDashboardTabTitle;
  @NonNull
  public final View vBottomSelector;

  private ItemMyInfoHostTabBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvDashboardTabTitle, @NonNull View vBottomSelector) {
    this.rootView = rootView;
    this.tvDashboardTabTitle = tvDashboardTabTitle;
    this.vBottomSelector = vBottomSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyInfoHostTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload passes a null parent here, so with attachToParent false no layout
   * params come from a parent; attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static ItemMyInfoHostTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_info_host_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyInfoHostTabBinding bind(@NonNull View rootView) {
    // If tvDashboardTabTitle is found but vBottomSelector is not, id is left at
    // R.id.vBottomSelector when the block is left, and the message names the selector.
    int id;
    missingId: {
      id = R.id.tvDashboardTabTitle;
      MaterialTextView tvDashboardTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardTabTitle == null) {
        break missingId;
      }
      id = R.id.vBottomSelector;
      View vBottomSelector = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSelector == null) {
        break missingId;
      }
      // The root is cast after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemMyInfoHostTabBinding((LinearLayout) rootView, tvDashboardTabTitle, vBottomSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
