/*
 * Binds the accept_reject_reasons layout, a LinearLayout root with a label text view and the
 * reason text view. bind checks both views and builds the binding, and the item binding uses it
 * for its included reasons block.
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

/**
 * View binding of accept_reject_reasons.xml: the reason the other side gave for the meeting.
 */
public final class AcceptRejectReasonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvReasonLabel;
  @NonNull
  public final TextView tvReason;

  private AcceptRejectReasonsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReasonLabel, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.tvReasonLabel = tvReasonLabel;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptRejectReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptRejectReasonsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching it returns the layout root, so bind gets the
    // view it casts; with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.accept_reject_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptRejectReasonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvReasonLabel;
      TextView tvReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonLabel == null) {
        break missingId;
      }
      // Reached only when tvReasonLabel was found; a missing tvReason leaves id here for the
      // message.
      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a LinearLayout.
      return new AcceptRejectReasonsBinding((LinearLayout) rootView, tvReasonLabel, tvReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
