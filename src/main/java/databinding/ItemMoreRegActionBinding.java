/*
 * Binds one action row: an icon, a title, a not-supported notice and an info icon under a
 * ConstraintLayout root. inflate creates the view and hands it to bind, which runs the
 * constructor. The constructor looks up each child through find, so a binding either has all four
 * views or is never created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of item_more_reg_action, one action row of the More screen.
 */
public final class ItemMoreRegActionBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final AppCompatImageView icon;
  public final MaterialTextView title;
  public final MaterialTextView tvActionNotSupported;
  public final AppCompatImageView ivInfo;

  private ItemMoreRegActionBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    // Lookups run in field order, so when several views are absent the exception names the first
    // of them, icon before title.
    this.icon = (AppCompatImageView) find(rootView, R.id.icon);
    this.title = (MaterialTextView) find(rootView, R.id.title);
    this.tvActionNotSupported = (MaterialTextView) find(rootView, R.id.tvActionNotSupported);
    this.ivInfo = (AppCompatImageView) find(rootView, R.id.ivInfo);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMoreRegActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMoreRegActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_reg_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMoreRegActionBinding bind(View rootView) {
    // The root must be a ConstraintLayout; any other view type fails here with ClassCastException
    // before any child is looked up.
    return new ItemMoreRegActionBinding((ConstraintLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the package:type/entry form, so a row without a title gives a
      // message ending in id/title.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
