/*
 * Binds the multi-file field layout: a label, a top description, a list of files, an error text
 * and two side dividers. inflate builds R.layout.view_multi_file and calls bind. bind resolves the
 * six children by id in sequence and constructs the binding from them and the root cast to
 * ConstraintLayout. The first missing id stops the sequence with a NullPointerException naming
 * that id's resource.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/view_multi_file.xml (written by hand, as Gradle would generate it). */
public final class ViewMultiFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final DescriptionTextView tvLabelTextbox;
  @NonNull
  public final MaterialTextView tvTopDescription;
  @NonNull
  public final RecyclerView rvFiles;
  @NonNull
  public final AppCompatTextView tvError;
  @NonNull
  public final View viewSideDivider;
  @NonNull
  public final View viewSideDividerPadding;

  private ViewMultiFileBinding(@NonNull ConstraintLayout rootView, @NonNull DescriptionTextView tvLabelTextbox, @NonNull MaterialTextView tvTopDescription, @NonNull RecyclerView rvFiles, @NonNull AppCompatTextView tvError, @NonNull View viewSideDivider, @NonNull View viewSideDividerPadding) {
    this.rootView = rootView;
    this.tvLabelTextbox = tvLabelTextbox;
    this.tvTopDescription = tvTopDescription;
    this.rvFiles = rvFiles;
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
  public static ViewMultiFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultiFileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching through addView after inflation means a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.view_multi_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiFileBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first child not found. If
    // rvFiles is missing, id equals R.id.rvFiles, and tvError and both dividers are never looked
    // up.
    missingId: {
      id = R.id.tvLabelTextbox;
      DescriptionTextView tvLabelTextbox = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextbox == null) {
        break missingId;
      }
      id = R.id.tvTopDescription;
      MaterialTextView tvTopDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTopDescription == null) {
        break missingId;
      }
      id = R.id.rvFiles;
      // Only the RecyclerView itself is found here. This binding sets no adapter or layout
      // manager, so callers must configure rvFiles before it shows items.
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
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
      // The root is cast to ConstraintLayout only after all six lookups succeed, so a wrong root
      // type appears as ClassCastException, not as a missing view.
      return new ViewMultiFileBinding((ConstraintLayout) rootView, tvLabelTextbox, tvTopDescription, rvFiles, tvError, viewSideDivider, viewSideDividerPadding);
    }
    // getResourceName maps the failing id to its package:type/entry name, giving a readable
    // message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
