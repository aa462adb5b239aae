/*
 * Binds the four views of the accept-or-reject layout once, at construction. inflate builds the
 * layout, bind wraps its root, and the constructor looks up each view by id through find, so a
 * returned binding holds every view.
 */
package com.norrovan.ap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_activity_accept_reject: the answer to an activity invitation: back, title, state container and the composed result.
 */
public final class FragmentActivityAcceptRejectBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivActivityAcceptRejectBack;
  public final TextView tvActivityAcceptRejectScreenTitle;
  public final LinearLayout llActivityAcceptRejectStateContainer;
  public final ComposeView cvActivityAcceptReject;

  /**
   * Lookups run in field order, and the first missing id throws, so the later ones aren't tried.
   */
  private FragmentActivityAcceptRejectBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivActivityAcceptRejectBack = (ImageView) find(rootView, R.id.ivActivityAcceptRejectBack);
    this.tvActivityAcceptRejectScreenTitle = (TextView) find(rootView, R.id.tvActivityAcceptRejectScreenTitle);
    this.llActivityAcceptRejectStateContainer = (LinearLayout) find(rootView, R.id.llActivityAcceptRejectStateContainer);
    this.cvActivityAcceptReject = (ComposeView) find(rootView, R.id.cvActivityAcceptReject);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentActivityAcceptRejectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentActivityAcceptRejectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the inflater returns the layout's own root
    // rather than parent. Attaching is then done here only when asked for, and attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_activity_accept_reject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentActivityAcceptRejectBinding bind(View rootView) {
    // The cast throws ClassCastException when the layout's root isn't a LinearLayout, before any
    // child is looked up.
    return new FragmentActivityAcceptRejectBinding((LinearLayout) rootView);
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
