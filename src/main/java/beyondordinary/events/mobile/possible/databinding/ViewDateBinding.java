/*
 * Inflates or wraps view_date, a ConstraintLayout with a date label, a value text, an error text
 * and two side divider views. Inflation always finishes in bind. bind checks the five children one
 * by one and throws a NullPointerException carrying the resource name of the first absent id.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/view_date.xml (written by hand, as Gradle would generate it). */
public final class ViewDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final DescriptionTextView tvLabelDate;
  @NonNull
  public final AppCompatTextView tvValue;
  @NonNull
  public final AppCompatTextView tvError;
  @NonNull
  public final View viewSideDivider;
  @NonNull
  public final View viewSideDividerPadding;

  /**
   * Keeps the views bind found; construction does no lookups of its own.
   */
  private ViewDateBinding(@NonNull ConstraintLayout rootView, @NonNull DescriptionTextView tvLabelDate, @NonNull AppCompatTextView tvValue, @NonNull AppCompatTextView tvError, @NonNull View viewSideDivider, @NonNull View viewSideDividerPadding) {
    this.rootView = rootView;
    this.tvLabelDate = tvLabelDate;
    this.tvValue = tvValue;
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
  public static ViewDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation even when not attaching. addView below then
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDateBinding bind(@NonNull View rootView) {
    int id;
    // Checks run label, value, error, divider, padding. For example, with only tvError absent, id
    // stops at R.id.tvError and both divider lookups are skipped.
    missingId: {
      id = R.id.tvLabelDate;
      DescriptionTextView tvLabelDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDate == null) {
        break missingId;
      }
      id = R.id.tvValue;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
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
      return new ViewDateBinding((ConstraintLayout) rootView, tvLabelDate, tvValue, tvError, viewSideDivider, viewSideDividerPadding);
    }
    // getResourceName maps the int id to its resource name for the message. It throws
    // Resources.NotFoundException if the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
