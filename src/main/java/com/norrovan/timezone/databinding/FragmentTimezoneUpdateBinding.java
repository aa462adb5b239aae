/*
 * Wraps the inflated time zone update sheet and exposes its four child views as fields. inflate
 * creates the layout and passes its root to bind, and bind wraps it with the private constructor.
 * The constructor looks up every child through find, so a layout missing a required view fails
 * when it is bound, not when the view is first used.
 */
package com.norrovan.timezone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_timezone_update, the sheet that lists the event's time zones to pick from.
 */
public final class FragmentTimezoneUpdateBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final TextView ivTimezoneUpdateClose;
  public final TextView tvColleagueLabel;
  public final TextView tvTimeZoneUpdateSave;
  public final RecyclerView rvTimeZoneList;

  /**
   * The lookups run in declaration order and the first missing view throws, so a layout lacking
   * two of the views reports only the first.
   */
  private FragmentTimezoneUpdateBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivTimezoneUpdateClose = (TextView) find(rootView, R.id.ivTimezoneUpdateClose);
    this.tvColleagueLabel = (TextView) find(rootView, R.id.tvColleagueLabel);
    this.tvTimeZoneUpdateSave = (TextView) find(rootView, R.id.tvTimeZoneUpdateSave);
    this.rvTimeZoneList = (RecyclerView) find(rootView, R.id.rvTimeZoneList);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentTimezoneUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_timezone_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTimezoneUpdateBinding bind(View rootView) {
    // The root must be a ConstraintLayout; any other view type fails this cast with
    // ClassCastException.
    return new FragmentTimezoneUpdateBinding((ConstraintLayout) rootView);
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
