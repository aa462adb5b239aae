/*
 * Binds a program action tile made of an icon and its name. bind looks up both children in turn
 * and hands them to the constructor, which stores them unchanged. inflate only creates the root
 * and leaves the lookups to bind.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_dashboard_program_action.xml (written by hand, as Gradle would generate it). */
public final class ItemDashboardProgramActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivProgramAction;
  @NonNull
  public final TextView tvProgramActionName;

  /**
   * Only stores views that bind has already found, so every field is set and non-null.
   */
  private ItemDashboardProgramActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProgramAction, @NonNull TextView tvProgramActionName) {
    this.rootView = rootView;
    this.ivProgramAction = ivProgramAction;
    this.tvProgramActionName = tvProgramActionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the tile's root layout attributes are applied only once it is added to a
   * container.
   */
  @NonNull
  public static ItemDashboardProgramActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The add is explicit and happens only when attachToParent is true, so parent must not be null
   * then.
   */
  @NonNull
  public static ItemDashboardProgramActionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_program_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardProgramActionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    // For example, if the icon is present but the name is absent, id equals
    // R.id.tvProgramActionName when control leaves the block.
    missingId: {
      id = R.id.ivProgramAction;
      // The generic result is checked against ImageView at this assignment, so a view of another
      // class with this id throws ClassCastException here.
      ImageView ivProgramAction = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramAction == null) {
        break missingId;
      }
      id = R.id.tvProgramActionName;
      TextView tvProgramActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramActionName == null) {
        break missingId;
      }
      // The root is cast only after both children are found. A wrong root type therefore shows up
      // as ClassCastException only when no id is missing.
      return new ItemDashboardProgramActionBinding((ConstraintLayout) rootView, ivProgramAction, tvProgramActionName);
    }
    // Every break lands here, and the exception names the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
