/*
 * Holds the reimbursement host's views: toolbar, back icon, title, progress bar, state container
 * and fragment frame. inflate builds the view tree from fragment_reimbursement_host and passes it
 * to bind, which casts the root and runs the constructor. The constructor resolves every field
 * through find, so the binding is either complete or not created at all.
 */
package com.norrovan.reimbursement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_reimbursement_host, the host of the reimbursement screens.
 */
public final class FragmentReimbursementHostBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ConstraintLayout toolbar;
  public final ImageView ivBack;
  public final TextView tvScreenTitle;
  public final ProgressBar pReimbursementHostMeetings;
  public final RelativeLayout rlReimbursementHostStateContainer;
  public final FrameLayout flReimbursementContainer;

  private FragmentReimbursementHostBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    // Lookups run in field order, so when several views are missing the exception names the
    // earliest one, starting with the toolbar; each cast throws ClassCastException if the layout
    // holds a different view type under that id.
    this.toolbar = (ConstraintLayout) find(rootView, R.id.toolbar);
    this.ivBack = (ImageView) find(rootView, R.id.ivBack);
    this.tvScreenTitle = (TextView) find(rootView, R.id.tvScreenTitle);
    this.pReimbursementHostMeetings = (ProgressBar) find(rootView, R.id.pReimbursementHostMeetings);
    this.rlReimbursementHostStateContainer = (RelativeLayout) find(rootView, R.id.rlReimbursementHostStateContainer);
    this.flReimbursementContainer = (FrameLayout) find(rootView, R.id.flReimbursementContainer);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentReimbursementHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentReimbursementHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; adding the view afterwards keeps the returned
    // root the inflated view, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_reimbursement_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReimbursementHostBinding bind(View rootView) {
    // A root other than a ConstraintLayout throws ClassCastException before any child is looked
    // up.
    return new FragmentReimbursementHostBinding((ConstraintLayout) rootView);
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
