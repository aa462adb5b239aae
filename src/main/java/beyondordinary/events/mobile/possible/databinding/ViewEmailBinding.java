/*
 * Gives callers typed access to the email input layout: a label, the editable email text, a clear
 * icon, a divider, an error text and two side dividers. The inflate overloads build
 * R.layout.view_email and hand the root to bind. bind resolves the seven children by id, one after
 * another, before it calls the private constructor, so an instance exists only when every one was
 * found. A missing id ends binding with a NullPointerException naming that id's resource.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/view_email.xml (written by hand, as Gradle would generate it). */
public final class ViewEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final DescriptionTextView tvLabelEmail;
  @NonNull
  public final AppCompatEditText etEmail;
  @NonNull
  public final AppCompatImageView ivClearEt;
  @NonNull
  public final View viewDivider;
  @NonNull
  public final AppCompatTextView tvError;
  @NonNull
  public final View viewSideDivider;
  @NonNull
  public final View viewSideDividerPadding;

  private ViewEmailBinding(@NonNull ConstraintLayout rootView, @NonNull DescriptionTextView tvLabelEmail, @NonNull AppCompatEditText etEmail, @NonNull AppCompatImageView ivClearEt, @NonNull View viewDivider, @NonNull AppCompatTextView tvError, @NonNull View viewSideDivider, @NonNull View viewSideDividerPadding) {
    this.rootView = rootView;
    this.tvLabelEmail = tvLabelEmail;
    this.etEmail = etEmail;
    this.ivClearEt = ivClearEt;
    this.viewDivider = viewDivider;
    this.tvError = tvError;
    this.viewSideDivider = viewSideDivider;
    this.viewSideDividerPadding = viewSideDividerPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps the parent's layout params
    // while attaching at most once. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.view_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break carries the failing id out of the block. If
    // ivClearEt is missing, etEmail has already been found, id equals R.id.ivClearEt, and the
    // lookups of viewDivider onward are skipped.
    missingId: {
      id = R.id.tvLabelEmail;
      DescriptionTextView tvLabelEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEmail == null) {
        break missingId;
      }
      id = R.id.etEmail;
      // The lookup is generic and returns whatever type the assignment declares. A view with this
      // id that is not an AppCompatEditText therefore fails with ClassCastException here, rather
      // than yielding null.
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.ivClearEt;
      AppCompatImageView ivClearEt = ViewBindings.findChildViewById(rootView, id);
      if (ivClearEt == null) {
        break missingId;
      }
      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }
      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      id = R.id.viewSideDivider;
      View viewSideDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSideDivider == null) {
        break missingId;
      }
      id = R.id.viewSideDividerPadding;
      View viewSideDividerPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewSideDividerPadding == null) {
        break missingId;
      }
      // The root cast comes after the lookups, so a missing child is reported as missing even when
      // the root also has the wrong type.
      return new ViewEmailBinding((ConstraintLayout) rootView, tvLabelEmail, etEmail, ivClearEt, viewDivider, tvError, viewSideDivider, viewSideDividerPadding);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message
    // identifies the view by a readable name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
