/*
 * Wraps an inflated layout_plugin_selection_parent root and resolves all its views once, in the
 * constructor. These are the close action, labels, clear-all text, segmented tab control, search
 * bar, option list, empty-state container and apply-filter bar. Lookups use plain findViewById
 * with no presence check, so any field whose id is absent stays null instead of raising an error,
 * and users of a field must allow for that. bind is the only way to obtain an instance and expects
 * the root to be a LinearLayout.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.core.platformutils.views.SearchView;
import com.norrovan.plugins.SegmentedControlPluginSelection;

/**
 * Views of layout_plugin_selection_parent, the one-column plugin selection screen. The fragment
 * and the state renderer name the option list and the tab strip differently; both names hold the
 * same view.
 */
public final class LayoutPluginSelectionParentBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final MaterialTextView actionClosePluginsSelection;
  public final MaterialTextView tvPluginSelectionLabel;
  public final MaterialTextView tvClearAllFilters;
  public final MaterialTextView tvLabel;
  public final SegmentedControlPluginSelection btnPluginsSelection;
  public final SegmentedControlPluginSelection sgTabs;
  public final SearchView ebSearchBar;
  public final RecyclerView lstOptionsList;
  public final RecyclerView rlPluginSelectionOptions;
  public final RelativeLayout rlPluginsSelectionEmptyContainer;
  public final ConstraintLayout clApplyFilter;
  public final MaterialTextView tvSelectionsFilterApply;
  public final MaterialTextView tvSelectionFilterScreenSelectedFilterCount;

  private LayoutPluginSelectionParentBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.actionClosePluginsSelection = rootView.findViewById(R.id.actionClosePluginsSelection);
    this.tvPluginSelectionLabel = rootView.findViewById(R.id.tvPluginSelectionLabel);
    this.tvClearAllFilters = rootView.findViewById(R.id.tvClearAllFilters);
    this.tvLabel = rootView.findViewById(R.id.tvLabel);
    this.btnPluginsSelection = rootView.findViewById(R.id.btnPluginsSelection);
    // This assignment must follow the btnPluginsSelection lookup, since it reads the value just
    // found.
    this.sgTabs = btnPluginsSelection;
    this.ebSearchBar = rootView.findViewById(R.id.ebSearchBar);
    this.lstOptionsList = rootView.findViewById(R.id.lstOptionsList);
    // rlPluginSelectionOptions is the identical RecyclerView object, so adapter or scroll changes
    // made through either name affect the one list.
    this.rlPluginSelectionOptions = lstOptionsList;
    this.rlPluginsSelectionEmptyContainer = rootView.findViewById(R.id.rlPluginsSelectionEmptyContainer);
    this.clApplyFilter = rootView.findViewById(R.id.clApplyFilter);
    this.tvSelectionsFilterApply = rootView.findViewById(R.id.tvSelectionsFilterApply);
    // The count text is looked up last; like the other fields it is null if the layout lacks the
    // id.
    this.tvSelectionFilterScreenSelectedFilterCount =
        rootView.findViewById(R.id.tvSelectionFilterScreenSelectedFilterCount);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutPluginSelectionParentBinding bind(View rootView) {
    return new LayoutPluginSelectionParentBinding((LinearLayout) rootView);
  }
}
