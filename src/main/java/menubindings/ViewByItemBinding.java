/*
 * Binds the agenda "view by" item layout. The inflate overloads build the view tree from the
 * layout resource and then call bind. bind looks up the label and icon children by id and wraps
 * them together with the root, so a missing child fails the same way whichever entry point is
 * used. The three view fields are final and set once in the private constructor.
 */
package menubindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/event_agenda_view_by_item.xml (written by hand, as Gradle would generate it). */
public final class ViewByItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final TextView labelView;
  @NonNull
  public final ImageView ivViewTypeDialogAll;

  private ViewByItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelView, @NonNull ImageView ivViewTypeDialogAll) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.ivViewTypeDialogAll = ivViewTypeDialogAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewByItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewByItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root separately, so the root passed to bind
    // is always the layout's own root and not the parent. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.event_agenda_view_by_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewByItemBinding bind(@NonNull View rootView) {
    // Holds the last id looked up, so after a break the error message names the child that was not
    // found.
    int id;
    // A labeled block: each failed lookup breaks out to the error path, and success returns from
    // inside the block.
    missingId: {
      id = R.id.tvViewTypeDialogAll;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }
      id = R.id.ivViewTypeDialogAll;
      ImageView ivViewTypeDialogAll = ViewBindings.findChildViewById(rootView, id);
      if (ivViewTypeDialogAll == null) {
        break missingId;
      }
      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewByItemBinding((ConstraintLayout) rootView, labelView, ivViewTypeDialogAll);
    }
    // Turns the numeric id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
