/*
 * Wraps a segmented_control_plugin_selection root, a FrameLayout, and resolves its bubble
 * container and tab row by id once, in the constructor.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;

/** Views of segmented_control_plugin_selection: the sliding bubble and the row of tabs above it. */
public final class SegmentedControlPluginSelectionBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final LinearLayout bubbleContainer;
  public final LinearLayout sTabsContainer;

  private SegmentedControlPluginSelectionBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById results are not checked, so a layout without either id leaves that field null.
    this.bubbleContainer = rootView.findViewById(R.id.bubbleContainer);
    this.sTabsContainer = rootView.findViewById(R.id.sTabsContainer);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SegmentedControlPluginSelectionBinding bind(View rootView) {
    // rootView must be a FrameLayout, or the cast throws ClassCastException.
    return new SegmentedControlPluginSelectionBinding((FrameLayout) rootView);
  }
}
