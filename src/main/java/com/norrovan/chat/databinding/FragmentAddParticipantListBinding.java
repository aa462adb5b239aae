/*
 * Binds the views of the add-participant layout to typed public fields. inflate loads the layout
 * and passes its root to bind, which casts it to LinearLayout and has the private constructor look
 * up the six child views by id, once. Callers then use the fields and getRoot instead of searching
 * the tree. A layout missing any of those views fails when it is bound, not when the view is first
 * used.
 */
package com.norrovan.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.core.platformutils.views.SearchView;

/**
 * Views of fragment_add_participant_list, the start-a-chat attendee list.
 */
public final class FragmentAddParticipantListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivAttendeesChatListBack;
  public final TextView tvAttendeesChatListTitle;
  public final SearchView svAddParticipant;
  public final LinearLayout llAttendeesChatCurrentStateContainer;
  public final SwipeRefreshLayout srlParticipantList;
  public final RecyclerView rvParticipantList;

  /**
   * Each find runs in field order, so the first absent id throws and the rest are never looked up;
   * a view whose class differs from its field's type fails with ClassCastException at its cast.
   */
  private FragmentAddParticipantListBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivAttendeesChatListBack = (ImageView) find(rootView, R.id.ivAttendeesChatListBack);
    this.tvAttendeesChatListTitle = (TextView) find(rootView, R.id.tvAttendeesChatListTitle);
    this.svAddParticipant = (SearchView) find(rootView, R.id.svAddParticipant);
    this.llAttendeesChatCurrentStateContainer = (LinearLayout) find(rootView, R.id.llAttendeesChatCurrentStateContainer);
    this.srlParticipantList = (SwipeRefreshLayout) find(rootView, R.id.srlParticipantList);
    this.rvParticipantList = (RecyclerView) find(rootView, R.id.rvParticipantList);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAddParticipantListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddParticipantListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when attachToParent is true,
    // which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_participant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddParticipantListBinding bind(View rootView) {
    return new FragmentAddParticipantListBinding((LinearLayout) rootView);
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
