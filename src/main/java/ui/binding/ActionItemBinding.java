/*
 * Holds the four views of a dashboard action row. inflate builds the row and hands its root to
 * bind, which finds the image, title, status text and button by id below the root and stores them;
 * getRoot then gives the row back for attaching. bind succeeds only when all four views are
 * present and the root is a LinearLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_dashboard_event_action.xml (written by hand, as Gradle would generate it). */
public final class ActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivActionImage;
  @NonNull
  public final TextView tvActionTitle;
  @NonNull
  public final TextView tvStatus;
  @NonNull
  public final Button btnAction;

  private ActionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActionImage, @NonNull TextView tvActionTitle, @NonNull TextView tvStatus, @NonNull Button btnAction) {
    this.rootView = rootView;
    this.ivActionImage = ivActionImage;
    this.tvActionTitle = tvActionTitle;
    this.tvStatus = tvStatus;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own root view, not
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_dashboard_event_action, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id to id before the lookup, so after a break, id names the first view
    // that is missing.
    missingId: {
      id = R.id.ivActionImage;
      ImageView ivActionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivActionImage == null) {
        break missingId;
      }
      id = R.id.tvActionTitle;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActionItemBinding((LinearLayout) rootView, ivActionImage, tvActionTitle, tvStatus, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
