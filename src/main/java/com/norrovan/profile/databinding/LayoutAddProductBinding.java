/*
 * Binds the add-product layout's image and text children together with its ConstraintLayout root.
 * Both inflate methods turn the layout into a view tree, optionally attach it to a parent, and
 * then call bind. bind looks up each child by id and builds the binding only if both children are
 * found.
 */
package com.norrovan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/layout_add_product.xml (written by hand, as Gradle would generate it). */
public final class LayoutAddProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView ivAddProduct;
  @NonNull
  public final MaterialTextView mtvAddProduct;

  private LayoutAddProductBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivAddProduct, @NonNull MaterialTextView mtvAddProduct) {
    this.rootView = rootView;
    this.ivAddProduct = ivAddProduct;
    this.mtvAddProduct = mtvAddProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddProductBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added separately so that the
    // returned root is the inflated layout rather than the parent; if attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_add_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddProductBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id that was
    // not found, so the exception names the first missing child.
    missingId: {
      id = R.id.ivAddProduct;
      AppCompatImageView ivAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivAddProduct == null) {
        break missingId;
      }
      id = R.id.mtvAddProduct;
      MaterialTextView mtvAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (mtvAddProduct == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new LayoutAddProductBinding((ConstraintLayout) rootView, ivAddProduct, mtvAddProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
