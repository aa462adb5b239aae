/*
 * Binds the plugin selection screen as two nested bindings, one for the one-column parent layout
 * and one for the two-column filter, and exposes each again under an Object-typed alias. Both
 * children are found with findViewById and handed straight to their own bind methods.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import app.binding2.SelectionFilterBinding;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_plugin_selection: the one-column screen and the two-column filter. The state
 * renderer reads them as imageView and labelView.
 */
public final class FragmentPluginSelectionBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final LayoutPluginSelectionParentBinding cvPluginSelectionParent;
  public final SelectionFilterBinding ilTwoColumnFilter;
  /**
   * Same object as cvPluginSelectionParent, typed as Object, so readers must cast it back.
   */
  public final Object imageView;
  /**
   * Same object as ilTwoColumnFilter, typed as Object.
   */
  public final Object labelView;

  private FragmentPluginSelectionBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.cvPluginSelectionParent =
        LayoutPluginSelectionParentBinding.bind(rootView.findViewById(R.id.cvPluginSelectionParent));
    this.ilTwoColumnFilter = SelectionFilterBinding.bind(rootView.findViewById(R.id.ilTwoColumnFilter));
    // Assigned after both nested bindings are built, so the aliases hold those objects rather than
    // null.
    this.imageView = cvPluginSelectionParent;
    this.labelView = ilTwoColumnFilter;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentPluginSelectionBinding bind(View rootView) {
    // Throws ClassCastException if the root is not a FrameLayout.
    return new FragmentPluginSelectionBinding((FrameLayout) rootView);
  }
}
