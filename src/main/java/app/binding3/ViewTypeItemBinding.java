/*
 * Binds a view-type option row in one of two forms marked by type. bind(View) finds the
 * ivViewTypeDialogAll icon, the tvViewTypeDialogAll text and the vBorder view inside a
 * ConstraintLayout root, and throws with the missing view's resource name if any is absent. The
 * five-view constructor builds the other form from two image views and two Material text views, so
 * the shared View fields carry different widgets in each form.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;

public final class ViewTypeItemBinding implements ViewBinding {
  // 0 when created by bind(View), 1 otherwise
  public final int type;

  public final ConstraintLayout rootView;

  public final View rootViewTypeLayout;

  public final View checkedTextView;

  public final TextView ivViewTypeDialogSelected;

  public final View rootLayout;

  public ViewTypeItemBinding(ConstraintLayout rootView, View rootViewTypeLayout,
      View checkedTextView, TextView ivViewTypeDialogSelected, View rootLayout, int type) {
    this.type = type;
    this.rootView = rootView;
    this.rootViewTypeLayout = rootViewTypeLayout;
    this.checkedTextView = checkedTextView;
    this.ivViewTypeDialogSelected = ivViewTypeDialogSelected;
    this.rootLayout = rootLayout;
  }

  public static ViewTypeItemBinding bind(View rootView) {
    // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException rather than the missing-view exception.
    ConstraintLayout viewTypeItem = (ConstraintLayout) rootView;
    int id = R.id.ivViewTypeDialogAll;
    AppCompatImageView ivViewTypeDialogAll = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
    if (ivViewTypeDialogAll != null) {
      id = R.id.tvViewTypeDialogAll;
      TextView tvViewTypeDialogAll = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvViewTypeDialogAll != null) {
        id = R.id.vBorder;
        View vBorder = ViewFinder.findChildViewById(rootView, id);
        if (vBorder != null) {
          // The root serves as both rootView and rootViewTypeLayout, the icon as checkedTextView,
          // the text as ivViewTypeDialogSelected and the border as rootLayout, so field names do
          // not match the widgets they hold.
          return new ViewTypeItemBinding(viewTypeItem, viewTypeItem, ivViewTypeDialogAll,
              tvViewTypeDialogAll, vBorder, 0);
        }
      }
    }
    // id still holds the last ID tried; for a missing tvViewTypeDialogAll the message names that
    // ID, and vBorder is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Takes checkedTextView before rootViewTypeLayout, the reverse of the other constructor's
   * parameter order.
   */
  public ViewTypeItemBinding(ConstraintLayout rootView, AppCompatImageView checkedTextView,
      AppCompatImageView rootViewTypeLayout, MaterialTextView ivViewTypeDialogSelected,
      MaterialTextView rootLayout) {
    type = 1;
    this.rootView = rootView;
    this.checkedTextView = checkedTextView;
    this.rootViewTypeLayout = rootViewTypeLayout;
    this.ivViewTypeDialogSelected = ivViewTypeDialogSelected;
    this.rootLayout = rootLayout;
  }
}
