/*
 * Binds the feedback host layout's views in one step: each inflate overload ends in bind, bind
 * casts the root to ConstraintLayout, and the constructor looks up each field's view by id under
 * that root. A lookup that finds nothing throws through find, so a binding that is returned has
 * every field set.
 */
package com.norrovan.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_host_fragment, the feedback host.
 */
public final class FragmentHostFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ImageView ivFeedbackHostBack;
  public final TextView tvScreenTitle;
  public final TextView tvCounter;
  public final ProgressBar pLoadingView;
  public final FrameLayout flFeedbackFragmentContainer;
  public final LinearLayout llFeedbackHostStateContainer;
  public final LinearLayout llBtnContainer;
  public final MaterialButton btnSave;

  /**
   * Lookups run in field order and the first absent id throws, so a layout lacking both tvCounter
   * and btnSave reports only tvCounter. Each cast throws ClassCastException when the view under
   * that id has another class.
   */
  private FragmentHostFragmentBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivFeedbackHostBack = (ImageView) find(rootView, R.id.ivFeedbackHostBack);
    this.tvScreenTitle = (TextView) find(rootView, R.id.tvScreenTitle);
    this.tvCounter = (TextView) find(rootView, R.id.tvCounter);
    this.pLoadingView = (ProgressBar) find(rootView, R.id.pLoadingView);
    this.flFeedbackFragmentContainer = (FrameLayout) find(rootView, R.id.flFeedbackFragmentContainer);
    this.llFeedbackHostStateContainer = (LinearLayout) find(rootView, R.id.llFeedbackHostStateContainer);
    this.llBtnContainer = (LinearLayout) find(rootView, R.id.llBtnContainer);
    this.btnSave = (MaterialButton) find(rootView, R.id.btnSave);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHostFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false, so a non-null parent only supplies layout
   * params, and it is added by hand afterwards. Passing true with a null parent throws at addView.
   */
  public static FragmentHostFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_host_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must itself be a ConstraintLayout, or the cast throws before any child lookup.
   */
  public static FragmentHostFragmentBinding bind(View rootView) {
    return new FragmentHostFragmentBinding((ConstraintLayout) rootView);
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
