/*
 * Binds the selection filter screen: a section list and its option list, a search view, the apply,
 * clear-all and close texts, the filters label, the selected-count badge and the empty-state text.
 * bind looks up fifteen required children under an existing root in a fixed order and throws on
 * the first one absent, naming it. The binding keeps twelve views as fields, root included. The
 * other looked-up views must exist but get no field.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.core.platformutils.views.SearchView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SelectionFilterBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final ConstraintLayout applyContainer;
  public final ConstraintLayout bottomContainer;
  public final RecyclerView sectionOptionsList;
  public final RecyclerView sectionList;
  public final SearchView searchView;
  public final MaterialTextView emptyText;
  public final MaterialTextView filtersLabel;
  public final MaterialTextView selectedCountText;
  public final MaterialTextView applyText;
  public final MaterialTextView clearAllText;
  public final MaterialTextView closeText;

  public SelectionFilterBinding(
      final ConstraintLayout root,
      final ConstraintLayout applyContainer,
      final ConstraintLayout bottomContainer,
      final RecyclerView sectionOptionsList,
      final RecyclerView sectionList,
      final SearchView searchView,
      final MaterialTextView emptyText,
      final MaterialTextView filtersLabel,
      final MaterialTextView selectedCountText,
      final MaterialTextView applyText,
      final MaterialTextView clearAllText,
      final MaterialTextView closeText) {
    this.root = root;
    this.applyContainer = applyContainer;
    this.bottomContainer = bottomContainer;
    this.sectionOptionsList = sectionOptionsList;
    this.sectionList = sectionList;
    this.searchView = searchView;
    this.emptyText = emptyText;
    this.filtersLabel = filtersLabel;
    this.selectedCountText = selectedCountText;
    this.applyText = applyText;
    this.clearAllText = clearAllText;
    this.closeText = closeText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /** The selected-count badge under its view id, as the plugin selection screen reads it. */
  public MaterialTextView getTvSelectionFilterScreenSelectedFilterCount() {
    return selectedCountText;
  }

  /**
   * Requires rootView to be the screen's ConstraintLayout. It is cast to that type only after
   * every lookup succeeds.
   */
  public static SelectionFilterBinding bind(final View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id holds the view that was missing.
    // For instance, if tvFilters is absent, the message ends with the resource name of
    // R.id.tvFilters.
    missingId: {
      id = R.id.clSelectionFilterApplyContainer;
      ConstraintLayout applyContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (applyContainer == null) {
        break missingId;
      }

      id = R.id.clSelectionFilterBottomContainer;
      ConstraintLayout bottomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The top view container must exist for bind to succeed, although the binding stores no
      // field for it.
      id = R.id.clSelectionFilterTopViewContainer;
      ConstraintLayout topViewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topViewContainer == null) {
        break missingId;
      }

      // The guideline is required the same way: a layout without guideLine makes bind throw even
      // though nothing keeps it.
      id = R.id.guideLine;
      Guideline guideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.rvSelectionSectionOptions;
      // The two lists are looked up options first, then sections, and are stored in that order.
      RecyclerView sectionOptionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sectionOptionsList == null) {
        break missingId;
      }

      id = R.id.rvSelectionSections;
      RecyclerView sectionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = R.id.svSelectionsFilterOptions;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      MaterialTextView emptyText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tvFilters;
      MaterialTextView filtersLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (filtersLabel == null) {
        break missingId;
      }

      // This badge is the view that getTvSelectionFilterScreenSelectedFilterCount returns.
      id = R.id.tvSelectionFilterScreenSelectedFilterCount;
      MaterialTextView selectedCountText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedCountText == null) {
        break missingId;
      }

      id = R.id.tvSelectionsFilterApply;
      MaterialTextView applyText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.tvSelectionsFilterClearAll;
      MaterialTextView clearAllText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (clearAllText == null) {
        break missingId;
      }

      id = R.id.tvSelectionsFilterClose;
      MaterialTextView closeText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // The vertical divider and the top divider below are also mandatory and unstored.
      // vTopDivider is taken as a plain View, so any view type with that id passes.
      id = R.id.vDividerVertical;
      AppCompatImageView dividerVertical = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dividerVertical == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor order: root, the two containers, the two lists, the
      // search view, then the six text views.
      return new SelectionFilterBinding((ConstraintLayout) rootView, applyContainer, bottomContainer,
          sectionOptionsList, sectionList, searchView, emptyText, filtersLabel,
          selectedCountText, applyText, clearAllText, closeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
