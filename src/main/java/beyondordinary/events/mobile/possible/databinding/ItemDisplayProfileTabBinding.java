/*
 * Binds a LinearLayout-rooted tab to its title text and bottom selector view so callers reach both
 * through final fields. The inflate overloads build the tree from item_display_profile_tab and
 * pass it to bind. bind finds the title first and the selector second, returning a binding only
 * when both exist and otherwise throwing with the first missing id's name.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/item_display_profile_tab.xml (written by hand, in the form Gradle generates). */
public final class ItemDisplayProfileTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView tvDisplayProfileTabTitle;

  @NonNull
  public final View vBottomSelector;

  private ItemDisplayProfileTabBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvDisplayProfileTabTitle, @NonNull View vBottomSelector) {
    this.rootView = rootView;
    this.tvDisplayProfileTabTitle = tvDisplayProfileTabTitle;
    this.vBottomSelector = vBottomSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayProfileTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayProfileTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_display_profile_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayProfileTabBinding bind(@NonNull View rootView) {
    // If the title is found but vBottomSelector is not, id is still R.id.vBottomSelector when the
    // labelled block is left, so the message names the selector.
    int id;
    missingId: {
      id = R.id.tvDisplayProfileTabTitle;
      MaterialTextView tvDisplayProfileTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayProfileTabTitle == null) {
        break missingId;
      }
      id = R.id.vBottomSelector;
      View vBottomSelector = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSelector == null) {
        break missingId;
      }
      // The root cast runs after both lookups, so a non-LinearLayout root throws
      // ClassCastException here instead of the missing-view error.
      return new ItemDisplayProfileTabBinding((LinearLayout) rootView, tvDisplayProfileTabTitle, vBottomSelector);
    }
    // getResourceName turns the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
