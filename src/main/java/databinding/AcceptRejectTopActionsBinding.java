/*
 * Binds the accept_reject_top_actions layout: a pending-count text view and two material buttons,
 * the actionable toggle and accept-all, under a LinearLayout root. Construction goes only through
 * bind, reached directly or via inflate, so a returned binding always has all three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of accept_reject_top_actions.xml: the accept-all button, the actionable toggle and the pending count above the accept/reject list.
 */
public final class AcceptRejectTopActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvPendingActions;
  @NonNull
  public final MaterialButton btnActionableToggle;
  @NonNull
  public final MaterialButton btnAcceptAll;

  private AcceptRejectTopActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPendingActions, @NonNull MaterialButton btnActionableToggle, @NonNull MaterialButton btnAcceptAll) {
    this.rootView = rootView;
    this.tvPendingActions = tvPendingActions;
    this.btnActionableToggle = btnActionableToggle;
    this.btnAcceptAll = btnAcceptAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptRejectTopActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptRejectTopActionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout params and returns
    // the root, not the parent, so bind receives the view it expects. Attaching, when requested,
    // is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.accept_reject_top_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptRejectTopActionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break at any step leaves the id of the first missing view.
    // For example, if the toggle is absent, id is R.id.btnActionableToggle and btnAcceptAll is
    // never looked up.
    int id;
    missingId: {
      id = R.id.tvPendingActions;
      TextView tvPendingActions = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingActions == null) {
        break missingId;
      }
      id = R.id.btnActionableToggle;
      MaterialButton btnActionableToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnActionableToggle == null) {
        break missingId;
      }
      id = R.id.btnAcceptAll;
      MaterialButton btnAcceptAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptAll == null) {
        break missingId;
      }
      return new AcceptRejectTopActionsBinding((LinearLayout) rootView, tvPendingActions, btnActionableToggle, btnAcceptAll);
    }
    // The exception is a NullPointerException carrying the resource name of that missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
