/*
 * Inflates or wraps view_checkbox, a ConstraintLayout holding a checkbox, a label, an error text
 * and two side divider views. Both inflate overloads end in bind. bind resolves the five children
 * in a fixed order and either returns a complete binding or throws a NullPointerException naming
 * the first id not found.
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
import com.norrovan.base.PradarshanCheckbox;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/view_checkbox.xml (written by hand, as Gradle would generate it). */
public final class ViewCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final PradarshanCheckbox cbCheckbox;
  @NonNull
  public final DescriptionTextView tvLabelSS;
  @NonNull
  public final AppCompatTextView tvError;
  @NonNull
  public final View viewSideDivider;
  @NonNull
  public final View viewSideDividerPadding;

  /**
   * Stores the already verified views; bind is the only caller.
   */
  private ViewCheckboxBinding(@NonNull ConstraintLayout rootView, @NonNull PradarshanCheckbox cbCheckbox, @NonNull DescriptionTextView tvLabelSS, @NonNull AppCompatTextView tvError, @NonNull View viewSideDivider, @NonNull View viewSideDividerPadding) {
    this.rootView = rootView;
    this.cbCheckbox = cbCheckbox;
    this.tvLabelSS = tvLabelSS;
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
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the root is not attached and takes no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, and attaching is done below only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so the break carries the missing id out. For example, if the
    // checkbox, label and error text are found but viewSideDivider is not, id equals
    // R.id.viewSideDivider and viewSideDividerPadding is never looked up.
    missingId: {
      id = R.id.cbCheckbox;
      PradarshanCheckbox cbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckbox == null) {
        break missingId;
      }
      id = R.id.tvLabelSS;
      DescriptionTextView tvLabelSS = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSS == null) {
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
      // All five lookups passed; the root must still be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ViewCheckboxBinding((ConstraintLayout) rootView, cbCheckbox, tvLabelSS, tvError, viewSideDivider, viewSideDividerPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
