/*
 * Binds the three image views of one uploaded image item. inflate loads the layout unattached and
 * optionally adds it to the parent, then bind casts the root to ConstraintLayout. The constructor
 * looks up each view through find, in field order, so the first missing id is the one named in the
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_multi_image, one uploaded image of MultiImageAdapter with its remove icon.
 */
public final class MultiImageItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final AppCompatImageView ivImage;
  public final AppCompatImageView ivClose;
  public final AppCompatImageView ivBrokenImageError;

  private MultiImageItemBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    // find throws before the cast can run, so no field is ever left null; a view of another type
    // fails with a ClassCastException instead.
    this.ivImage = (AppCompatImageView) find(rootView, R.id.ivImage);
    this.ivClose = (AppCompatImageView) find(rootView, R.id.ivClose);
    this.ivBrokenImageError = (AppCompatImageView) find(rootView, R.id.ivBrokenImageError);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MultiImageItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MultiImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultiImageItemBinding bind(View rootView) {
    // A root that is not a ConstraintLayout fails here, before any child lookup.
    return new MultiImageItemBinding((ConstraintLayout) rootView);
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
