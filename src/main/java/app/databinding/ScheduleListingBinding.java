/*
 * Holds typed references to the schedule listing screen's views. bind looks up the ten child views
 * by id in a fixed order, and throws NullPointerException naming the first id it cannot find.
 * inflate builds the layout and passes its root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.core.platformutils.views.SearchView;

/**
 * View binding of fragment_schedule_listing.xml: the title bar with search and filter, and the schedule list with its loading and empty states.
 */
public final class ScheduleListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivScheduleBack;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final ImageView ivScheduleListFilter;
  @NonNull
  public final TextView tvFilterCount;
  @NonNull
  public final SearchView svScheduleList;
  @NonNull
  public final ProgressBar pLoadingView;
  @NonNull
  public final RelativeLayout rlScheduleListCurrentStateContainer;
  @NonNull
  public final FrameLayout frvScheduleListContainer;
  @NonNull
  public final SwipeRefreshLayout srlScheduleList;
  @NonNull
  public final RecyclerView rvScheduleList;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so every field is
   * non-null.
   */
  private ScheduleListingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScheduleBack, @NonNull TextView tvTitle, @NonNull ImageView ivScheduleListFilter, @NonNull TextView tvFilterCount, @NonNull SearchView svScheduleList, @NonNull ProgressBar pLoadingView, @NonNull RelativeLayout rlScheduleListCurrentStateContainer, @NonNull FrameLayout frvScheduleListContainer, @NonNull SwipeRefreshLayout srlScheduleList, @NonNull RecyclerView rvScheduleList) {
    this.rootView = rootView;
    this.ivScheduleBack = ivScheduleBack;
    this.tvTitle = tvTitle;
    this.ivScheduleListFilter = ivScheduleListFilter;
    this.tvFilterCount = tvFilterCount;
    this.svScheduleList = svScheduleList;
    this.pLoadingView = pLoadingView;
    this.rlScheduleListCurrentStateContainer = rlScheduleListCurrentStateContainer;
    this.frvScheduleListContainer = frvScheduleListContainer;
    this.srlScheduleList = srlScheduleList;
    this.rvScheduleList = rvScheduleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleListingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleListingBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup fails, it still holds that view's id for the
    // message after the block.
    int id;
    // A labelled block whose last statement returns. The only way out without returning is a
    // break, which jumps straight to the throw below.
    missingId: {
      // Lookups run in the order of the fields. When several views are missing, only the first is
      // reported: ivScheduleBack if it is missing, otherwise tvTitle, and so on.
      id = R.id.ivScheduleBack;
      ImageView ivScheduleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleBack == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.ivScheduleListFilter;
      ImageView ivScheduleListFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleListFilter == null) {
        break missingId;
      }
      id = R.id.tvFilterCount;
      TextView tvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCount == null) {
        break missingId;
      }
      id = R.id.svScheduleList;
      SearchView svScheduleList = ViewBindings.findChildViewById(rootView, id);
      if (svScheduleList == null) {
        break missingId;
      }
      id = R.id.pLoadingView;
      ProgressBar pLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pLoadingView == null) {
        break missingId;
      }
      id = R.id.rlScheduleListCurrentStateContainer;
      RelativeLayout rlScheduleListCurrentStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlScheduleListCurrentStateContainer == null) {
        break missingId;
      }
      id = R.id.frvScheduleListContainer;
      FrameLayout frvScheduleListContainer = ViewBindings.findChildViewById(rootView, id);
      if (frvScheduleListContainer == null) {
        break missingId;
      }
      id = R.id.srlScheduleList;
      SwipeRefreshLayout srlScheduleList = ViewBindings.findChildViewById(rootView, id);
      if (srlScheduleList == null) {
        break missingId;
      }
      id = R.id.rvScheduleList;
      RecyclerView rvScheduleList = ViewBindings.findChildViewById(rootView, id);
      if (rvScheduleList == null) {
        break missingId;
      }
      // The root is cast to LinearLayout here, after all ten lookups have succeeded. A layout with
      // a different root type throws ClassCastException at this point.
      return new ScheduleListingBinding((LinearLayout) rootView, ivScheduleBack, tvTitle, ivScheduleListFilter, tvFilterCount, svScheduleList, pLoadingView, rlScheduleListCurrentStateContainer, frvScheduleListContainer, srlScheduleList, rvScheduleList);
    }
    // getResourceName gives the id as package:type/entry text, whose entry part is the view's id
    // name, such as rvScheduleList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
