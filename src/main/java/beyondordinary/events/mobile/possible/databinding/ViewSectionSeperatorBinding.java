/*
 * Gives typed access to the one required child of the view_section_seperator layout,
 * viewSideDivider, under a ConstraintLayout root. Both inflate overloads inflate the layout and
 * pass its root to bind, which looks the divider up and builds the binding; bind can also be
 * called directly on a root inflated elsewhere.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/view_section_seperator.xml (written by hand, as Gradle would generate it). */
public final class ViewSectionSeperatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final View viewSideDivider;

  private ViewSectionSeperatorBinding(@NonNull ConstraintLayout rootView, @NonNull View viewSideDivider) {
    this.rootView = rootView;
    this.viewSideDivider = viewSideDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSectionSeperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSectionSeperatorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach off even when attaching, so the parent only supplies
    // layout params; the root is added by hand below, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_section_seperator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSectionSeperatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewSideDivider;
      View viewSideDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSideDivider == null) {
        break missingId;
      }
      return new ViewSectionSeperatorBinding((ConstraintLayout) rootView, viewSideDivider);
    }
    // id still holds the id being looked up when the block was left, so the message names the
    // missing view, for example a resource name ending in id/viewSideDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
