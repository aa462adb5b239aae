/*
 * Binds the request listing screen: back and filter icons, a title, a filter count, an included
 * top-actions block, a loading bar, a spacer, a state container and a swipe-to-refresh list.
 * inflate creates the layout and passes it to bind. bind looks up every child before it calls the
 * private constructor, so a ListingBinding always holds all nine child views and the nested
 * top-actions binding. A missing view ends bind with a NullPointerException that names that view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * View binding of fragment_accept_reject_listing.xml: the title bar, the top actions and the list of meeting requests with its loading and empty states.
 */
public final class ListingBinding implements ViewBinding {
  /**
   * The root handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivAcceptRejectMeetingBack;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final ImageView ivFilterList;
  @NonNull
  public final TextView tvFilterCount;
  /**
   * A binding of the included top-actions layout rather than a view; the views inside that layout
   * are reached through it.
   */
  @NonNull
  public final AcceptRejectTopActionsBinding topActions;
  @NonNull
  public final ProgressBar pLoadingView;
  @NonNull
  public final View vRecyclerNoHeaderPadding;
  @NonNull
  public final RelativeLayout rlAcceptRejectCurrentStateContainer;
  @NonNull
  public final SwipeRefreshLayout srlAcceptRejectMeetings;
  @NonNull
  public final RecyclerView rvAcceptRejectMeetings;

  private ListingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAcceptRejectMeetingBack, @NonNull TextView tvTitle, @NonNull ImageView ivFilterList, @NonNull TextView tvFilterCount, @NonNull AcceptRejectTopActionsBinding topActions, @NonNull ProgressBar pLoadingView, @NonNull View vRecyclerNoHeaderPadding, @NonNull RelativeLayout rlAcceptRejectCurrentStateContainer, @NonNull SwipeRefreshLayout srlAcceptRejectMeetings, @NonNull RecyclerView rvAcceptRejectMeetings) {
    this.rootView = rootView;
    this.ivAcceptRejectMeetingBack = ivAcceptRejectMeetingBack;
    this.tvTitle = tvTitle;
    this.ivFilterList = ivFilterList;
    this.tvFilterCount = tvFilterCount;
    this.topActions = topActions;
    this.pLoadingView = pLoadingView;
    this.vRecyclerNoHeaderPadding = vRecyclerNoHeaderPadding;
    this.rlAcceptRejectCurrentStateContainer = rlAcceptRejectCurrentStateContainer;
    this.srlAcceptRejectMeetings = srlAcceptRejectMeetings;
    this.rvAcceptRejectMeetings = rvAcceptRejectMeetings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes on the root give no layout params until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent still supplies layout params, and the
    // returned view is the screen root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_accept_reject_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingBinding bind(@NonNull View rootView) {
    // Holds the id being checked; after a break it names the first view that was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, so control reaches the throw below
    // only when a view is missing. When every lookup succeeds, the method returns from inside the
    // block.
    missingId: {
      id = R.id.ivAcceptRejectMeetingBack;
      ImageView ivAcceptRejectMeetingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivAcceptRejectMeetingBack == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.ivFilterList;
      ImageView ivFilterList = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterList == null) {
        break missingId;
      }
      id = R.id.tvFilterCount;
      TextView tvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCount == null) {
        break missingId;
      }
      id = R.id.topActions;
      View topActionsView = ViewBindings.findChildViewById(rootView, id);
      if (topActionsView == null) {
        break missingId;
      }
      // AcceptRejectTopActionsBinding.bind runs before the remaining lookups, so anything it
      // throws comes ahead of a check on pLoadingView or any later view.
      AcceptRejectTopActionsBinding topActions = AcceptRejectTopActionsBinding.bind(topActionsView);
      id = R.id.pLoadingView;
      ProgressBar pLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pLoadingView == null) {
        break missingId;
      }
      id = R.id.vRecyclerNoHeaderPadding;
      View vRecyclerNoHeaderPadding = ViewBindings.findChildViewById(rootView, id);
      if (vRecyclerNoHeaderPadding == null) {
        break missingId;
      }
      id = R.id.rlAcceptRejectCurrentStateContainer;
      RelativeLayout rlAcceptRejectCurrentStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAcceptRejectCurrentStateContainer == null) {
        break missingId;
      }
      id = R.id.srlAcceptRejectMeetings;
      SwipeRefreshLayout srlAcceptRejectMeetings = ViewBindings.findChildViewById(rootView, id);
      if (srlAcceptRejectMeetings == null) {
        break missingId;
      }
      id = R.id.rvAcceptRejectMeetings;
      RecyclerView rvAcceptRejectMeetings = ViewBindings.findChildViewById(rootView, id);
      if (rvAcceptRejectMeetings == null) {
        break missingId;
      }
      // Reached only when every lookup is non-null; the cast needs the root to be a LinearLayout.
      return new ListingBinding((LinearLayout) rootView, ivAcceptRejectMeetingBack, tvTitle, ivFilterList, tvFilterCount, topActions, pLoadingView, vRecyclerNoHeaderPadding, rlAcceptRejectCurrentStateContainer, srlAcceptRejectMeetings, rvAcceptRejectMeetings);
    }
    // For example, with tvFilterCount absent, id still equals R.id.tvFilterCount and the message
    // ends in id/tvFilterCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
