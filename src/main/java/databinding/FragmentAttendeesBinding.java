/*
 * Binds fragment_attendees: a back icon and title, a search view, a filter icon with a count
 * label, a swipe-to-refresh layout, the RecyclerView, a progress bar and a state container.
 * inflate creates the LinearLayout tree and bind wraps it; the constructor resolves all nine views
 * through find in declaration order, so a binding is returned only when every id is present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.core.platformutils.views.SearchView;

/**
 * Views of fragment_attendees.
 */
public final class FragmentAttendeesBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AppCompatImageView ivAttendeeListBack;
  public final MaterialTextView tvAttendeeListScreenTitle;
  /**
   * This SearchView is the imported view type, not android.widget.SearchView, so the cast needs
   * the layout to declare that class or a subclass.
   */
  public final SearchView svAttendees;
  public final AppCompatImageView ivFilterList;
  public final MaterialTextView tvFilterCount;
  public final SwipeRefreshLayout srlAttendees;
  public final RecyclerView rvAttendeesList;
  /**
   * ProgressBar and RelativeLayout are written fully qualified because they are not imported at
   * the top.
   */
  public final android.widget.ProgressBar pLoadingView;
  public final android.widget.RelativeLayout rlAttendeeCurrentStateContainer;

  private FragmentAttendeesBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivAttendeeListBack = (AppCompatImageView) find(rootView, R.id.ivAttendeeListBack);
    this.tvAttendeeListScreenTitle = (MaterialTextView) find(rootView, R.id.tvAttendeeListScreenTitle);
    this.svAttendees = (SearchView) find(rootView, R.id.svAttendees);
    this.ivFilterList = (AppCompatImageView) find(rootView, R.id.ivFilterList);
    this.tvFilterCount = (MaterialTextView) find(rootView, R.id.tvFilterCount);
    // The swipe-refresh layout and the list are bound as separate fields, so refresh state and
    // list content are reached through different references.
    this.srlAttendees = (SwipeRefreshLayout) find(rootView, R.id.srlAttendees);
    this.rvAttendeesList = (RecyclerView) find(rootView, R.id.rvAttendeesList);
    this.pLoadingView = (android.widget.ProgressBar) find(rootView, R.id.pLoadingView);
    this.rlAttendeeCurrentStateContainer = (android.widget.RelativeLayout) find(rootView, R.id.rlAttendeeCurrentStateContainer);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAttendeesBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout_ attributes are not turned into
    // LayoutParams here.
    return inflate(inflater, null, false);
  }

  public static FragmentAttendeesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_attendees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAttendeesBinding bind(View rootView) {
    // The cast throws ClassCastException if fragment_attendees' root is not a LinearLayout, before
    // any child lookup runs.
    return new FragmentAttendeesBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
