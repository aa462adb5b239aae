/*
 * Binds the label row layout, a description label and a side divider, to final fields. inflate
 * builds R.layout.view_label and calls bind. bind checks both ids in order and throws a
 * NullPointerException that names the first one absent.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/view_label.xml (written by hand, as Gradle would generate it). */
public final class ViewLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final DescriptionTextView tvLabel;
  @NonNull
  public final View viewSideDivider;

  private ViewLabelBinding(@NonNull ConstraintLayout rootView, @NonNull DescriptionTextView tvLabel, @NonNull View viewSideDivider) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.viewSideDivider = viewSideDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, so passing attachToParent true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.view_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the current lookup when break runs. With tvLabel present but
    // viewSideDivider absent, the exception names R.id.viewSideDivider.
    missingId: {
      id = R.id.tvLabel;
      DescriptionTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }
      id = R.id.viewSideDivider;
      View viewSideDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSideDivider == null) {
        break missingId;
      }
      // This cast runs after both lookups succeed, so a root of another type surfaces as
      // ClassCastException rather than as a missing view.
      return new ViewLabelBinding((ConstraintLayout) rootView, tvLabel, viewSideDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
