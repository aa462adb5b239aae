/*
 * Binds the accept_reject_participant_info layout: three text views for the other party's name,
 * position and company, plus a launch image, under a LinearLayout root. inflate only builds the
 * tree. bind does the lookups, and AcceptRejectItemBinding also calls it on its included block.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * View binding of accept_reject_participant_info.xml: the other side of a meeting request.
 */
public final class AcceptRejectParticipantInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvNamePrimaryParticipant;
  @NonNull
  public final TextView tvPosition;
  @NonNull
  public final TextView tvCompany;
  @NonNull
  public final ImageView ivLaunch;

  /**
   * Only bind calls this, so each field it stores was found non-null.
   */
  private AcceptRejectParticipantInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNamePrimaryParticipant, @NonNull TextView tvPosition, @NonNull TextView tvCompany, @NonNull ImageView ivLaunch) {
    this.rootView = rootView;
    this.tvNamePrimaryParticipant = tvNamePrimaryParticipant;
    this.tvPosition = tvPosition;
    this.tvCompany = tvCompany;
    this.ivLaunch = ivLaunch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptRejectParticipantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptRejectParticipantInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the call returns this layout's
    // root rather than parent. The manual addView below then attaches it and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.accept_reject_participant_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptRejectParticipantInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup. For example, if tvCompany is absent, the break leaves id at
    // R.id.tvCompany and ivLaunch is never looked up.
    int id;
    missingId: {
      id = R.id.tvNamePrimaryParticipant;
      TextView tvNamePrimaryParticipant = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePrimaryParticipant == null) {
        break missingId;
      }
      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }
      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }
      id = R.id.ivLaunch;
      ImageView ivLaunch = ViewBindings.findChildViewById(rootView, id);
      if (ivLaunch == null) {
        break missingId;
      }
      return new AcceptRejectParticipantInfoBinding((LinearLayout) rootView, tvNamePrimaryParticipant, tvPosition, tvCompany, ivLaunch);
    }
    // Reached only by a break, so the message names exactly one view, the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
