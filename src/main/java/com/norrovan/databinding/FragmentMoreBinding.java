/*
 * Binds the More screen's layout to typed fields: inflate loads fragment_more, bind casts its root
 * to ConstraintLayout, and the private constructor finds each of the eleven child views by id
 * once. Fields are final and hold the exact classes their casts name, so callers use them
 * directly. A layout missing any id, or holding a different class under one, fails during bind.
 */
package com.norrovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_more, the More (my account) screen.
 */
public final class FragmentMoreBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final AppCompatImageView tbBack;
  public final AppCompatImageView ivProfile;
  public final ProgressBar ivLoader;
  public final MaterialTextView changePhoto;
  public final MaterialTextView tvName;
  public final MaterialTextView tvEmail;
  public final MaterialButton mbPendingApprovalTag;
  public final RecyclerView rvItems;
  public final RelativeLayout rlSignOut;
  public final MaterialTextView tvLogOut;
  public final MaterialTextView tvBuildInfo;

  /**
   * Lookups follow field order, so the first missing id throws with its name while later ones are
   * not tried.
   */
  private FragmentMoreBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.tbBack = (AppCompatImageView) find(rootView, R.id.tbBack);
    this.ivProfile = (AppCompatImageView) find(rootView, R.id.ivProfile);
    this.ivLoader = (ProgressBar) find(rootView, R.id.ivLoader);
    this.changePhoto = (MaterialTextView) find(rootView, R.id.changePhoto);
    this.tvName = (MaterialTextView) find(rootView, R.id.tvName);
    this.tvEmail = (MaterialTextView) find(rootView, R.id.tvEmail);
    this.mbPendingApprovalTag = (MaterialButton) find(rootView, R.id.mbPendingApprovalTag);
    this.rvItems = (RecyclerView) find(rootView, R.id.rvItems);
    this.rlSignOut = (RelativeLayout) find(rootView, R.id.rlSignOut);
    this.tvLogOut = (MaterialTextView) find(rootView, R.id.tvLogOut);
    this.tvBuildInfo = (MaterialTextView) find(rootView, R.id.tvBuildInfo);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMoreBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until the root is
    // added to a container.
    return inflate(inflater, null, false);
  }

  public static FragmentMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added only when attachToParent is true; that case needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMoreBinding bind(View rootView) {
    return new FragmentMoreBinding((ConstraintLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // ViewBindings searches the views under the root for the id; null here means the layout has no
    // such view.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
