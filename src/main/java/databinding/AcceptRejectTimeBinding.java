/*
 * Binds the accept_reject_time layout: date, time and sub type text views under a LinearLayout
 * root. The item binding finds this block by its include id and passes it to bind, so a missing
 * inner view fails the whole item's binding.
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
 * View binding of accept_reject_time.xml: the date, time and sub type of an accept/reject row.
 */
public final class AcceptRejectTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvDate;
  @NonNull
  public final TextView tvTime;
  @NonNull
  public final TextView mbSubType;

  private AcceptRejectTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull TextView tvTime, @NonNull TextView mbSubType) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.mbSubType = mbSubType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptRejectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptRejectTimeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; since attach is false, the returned view is this
    // layout's root, and the optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.accept_reject_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptRejectTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in layout order (date, time, sub type), and the first null breaks out with id
    // still set to that view.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.mbSubType;
      TextView mbSubType = ViewBindings.findChildViewById(rootView, id);
      if (mbSubType == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; any other root type throws ClassCastException instead of
      // the missing-view error.
      return new AcceptRejectTimeBinding((LinearLayout) rootView, tvDate, tvTime, mbSubType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
