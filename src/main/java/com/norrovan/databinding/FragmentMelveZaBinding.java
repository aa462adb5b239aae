/*
 * Binds fragment_transfer_ticket to typed fields: its ConstraintLayout root, a back image and two
 * text views, each found once by id in the constructor. inflate loads that layout and passes its
 * root to bind.
 */
package com.norrovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_transfer_ticket, the ticket transfer screen around its dynamic form.
 */
public final class FragmentMelveZaBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ImageView ivMelveZaBack;
  public final TextView tvTitle;
  public final TextView tvTopLabel;

  /**
   * The root is kept as given; only three children are looked up, and the first missing one
   * throws.
   */
  private FragmentMelveZaBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivMelveZaBack = (ImageView) find(rootView, R.id.ivMelveZaBack);
    this.tvTitle = (TextView) find(rootView, R.id.tvTitle);
    this.tvTopLabel = (TextView) find(rootView, R.id.tvTopLabel);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMelveZaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMelveZaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true, so that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_transfer_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMelveZaBinding bind(View rootView) {
    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new FragmentMelveZaBinding((ConstraintLayout) rootView);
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
