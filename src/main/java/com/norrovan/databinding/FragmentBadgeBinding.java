/*
 * Binds the badge layout's seven views to typed fields: inflate loads fragment_badge, bind casts
 * its root to LinearLayout, and the constructor finds each child by id once. Every field is final
 * and non-null after construction, because find throws on a missing id.
 */
package com.norrovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_badge.
 */
public final class FragmentBadgeBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AppCompatImageView tbBack;
  public final MaterialTextView tvBadgeTitle;
  public final ProgressBar pBadge;
  public final AppCompatImageView ivBadge;
  public final MaterialTextView tvErrorMessage;
  public final MaterialTextView tvName;
  public final MaterialTextView tvCompany;

  /**
   * Views are looked up in declaration order; the first absent one stops construction with a
   * NullPointerException naming it.
   */
  private FragmentBadgeBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tbBack = (AppCompatImageView) find(rootView, R.id.tbBack);
    this.tvBadgeTitle = (MaterialTextView) find(rootView, R.id.tvBadgeTitle);
    this.pBadge = (ProgressBar) find(rootView, R.id.pBadge);
    this.ivBadge = (AppCompatImageView) find(rootView, R.id.ivBadge);
    this.tvErrorMessage = (MaterialTextView) find(rootView, R.id.tvErrorMessage);
    this.tvName = (MaterialTextView) find(rootView, R.id.tvName);
    this.tvCompany = (MaterialTextView) find(rootView, R.id.tvCompany);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBadgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and then added by hand only when attachToParent is
   * true; a true flag with a null parent throws at addView.
   */
  public static FragmentBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBadgeBinding bind(View rootView) {
    // Any other root class fails here with ClassCastException.
    return new FragmentBadgeBinding((LinearLayout) rootView);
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
