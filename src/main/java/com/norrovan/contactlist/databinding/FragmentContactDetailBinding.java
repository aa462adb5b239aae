/*
 * Binds the contact-detail layout: inflate loads fragment_contact_detail, bind casts the root to
 * LinearLayout, and the constructor looks up its back image, delete image and Compose host by id.
 * The fields are final and set once, so callers read them directly after binding.
 */
package com.norrovan.contactlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_contact_detail.
 */
public final class FragmentContactDetailBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AppCompatImageView ivContactDetailBack;
  public final AppCompatImageView ivDeleteContact;
  public final ComposeView cvContactDetail;

  private FragmentContactDetailBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivContactDetailBack = (AppCompatImageView) find(rootView, R.id.ivContactDetailBack);
    this.ivDeleteContact = (AppCompatImageView) find(rootView, R.id.ivDeleteContact);
    this.cvContactDetail = (ComposeView) find(rootView, R.id.cvContactDetail);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentContactDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentContactDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContactDetailBinding bind(View rootView) {
    // A root that is not a LinearLayout fails with ClassCastException before any lookup.
    return new FragmentContactDetailBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // Searches the views under the root; on a miss it throws at once with the id's resource name
    // instead of returning null, so no bound field is ever null.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
