/*
 * Binds the item_accept_reject_meeting layout, a LinearLayout root holding the meeting row's top
 * card, colleague area, confirmation label and actions card. Four areas come as nested bindings:
 * time, participant info, reasons and actions. Each is built by handing the found child view to
 * that binding's bind. bind looks the views up in layout order and stops at the first one that is
 * missing; inflate only builds the tree and then delegates to bind.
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
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of item_accept_reject_meeting.xml: one meeting request with its colleagues and the accept and reject choices.
 */
public final class AcceptRejectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialCardView mcvAcceptRejectTop;
  /**
   * Wraps the included time block; its own views are checked when this binding is built, not
   * later.
   */
  @NonNull
  public final AcceptRejectTimeBinding iTimeView;
  @NonNull
  public final ImageView ivNewDropout;
  @NonNull
  public final AcceptRejectParticipantInfoBinding iParticipantInfoView;
  @NonNull
  public final AcceptRejectReasonsBinding iReasonsContainer;
  @NonNull
  public final LinearLayout llCymeLixLabelContainer;
  @NonNull
  public final TextView tvColleaguesLabel;
  @NonNull
  public final ImageView ivAddColleaguesImage;
  @NonNull
  public final LinearLayout llColleaguesNamesContainer;
  @NonNull
  public final ImageView ivNoColleagueAvailable;
  @NonNull
  public final TextView tvNoColleagueLabel;
  @NonNull
  public final View vDivider;
  @NonNull
  public final MaterialCardView mcvActionsCardView;
  /**
   * The nested accept/reject block; its radio buttons are reached through this field, as
   * ilActions.mrbAccept and ilActions.mrbReject.
   */
  @NonNull
  public final AcceptRejectActionsBinding ilActions;
  @NonNull
  public final ImageView ivConfirmedCheck;
  @NonNull
  public final TextView tvConfirmedLabel;

  /**
   * Private, so instances come only from bind, and every field has passed the null checks there.
   */
  private AcceptRejectItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView mcvAcceptRejectTop, @NonNull AcceptRejectTimeBinding iTimeView, @NonNull ImageView ivNewDropout, @NonNull AcceptRejectParticipantInfoBinding iParticipantInfoView, @NonNull AcceptRejectReasonsBinding iReasonsContainer, @NonNull LinearLayout llCymeLixLabelContainer, @NonNull TextView tvColleaguesLabel, @NonNull ImageView ivAddColleaguesImage, @NonNull LinearLayout llColleaguesNamesContainer, @NonNull ImageView ivNoColleagueAvailable, @NonNull TextView tvNoColleagueLabel, @NonNull View vDivider, @NonNull MaterialCardView mcvActionsCardView, @NonNull AcceptRejectActionsBinding ilActions, @NonNull ImageView ivConfirmedCheck, @NonNull TextView tvConfirmedLabel) {
    this.rootView = rootView;
    this.mcvAcceptRejectTop = mcvAcceptRejectTop;
    this.iTimeView = iTimeView;
    this.ivNewDropout = ivNewDropout;
    this.iParticipantInfoView = iParticipantInfoView;
    this.iReasonsContainer = iReasonsContainer;
    this.llCymeLixLabelContainer = llCymeLixLabelContainer;
    this.tvColleaguesLabel = tvColleaguesLabel;
    this.ivAddColleaguesImage = ivAddColleaguesImage;
    this.llColleaguesNamesContainer = llColleaguesNamesContainer;
    this.ivNoColleagueAvailable = ivNoColleagueAvailable;
    this.tvNoColleagueLabel = tvNoColleagueLabel;
    this.vDivider = vDivider;
    this.mcvActionsCardView = mcvActionsCardView;
    this.ilActions = ilActions;
    this.ivConfirmedCheck = ivConfirmedCheck;
    this.tvConfirmedLabel = tvConfirmedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptRejectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptRejectItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached by the inflater, so the returned view
    // is the item root that bind expects. Attaching, when asked, is done next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_accept_reject_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptRejectItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after an early break it names the first missing view in the
    // message built below.
    int id;
    missingId: {
      id = R.id.mcvAcceptRejectTop;
      MaterialCardView mcvAcceptRejectTop = ViewBindings.findChildViewById(rootView, id);
      if (mcvAcceptRejectTop == null) {
        break missingId;
      }
      id = R.id.iTimeView;
      // Included layouts are found as plain Views first, and their bindings are made only after
      // the null check, so a missing include reports its own id here.
      View iTimeViewView = ViewBindings.findChildViewById(rootView, id);
      if (iTimeViewView == null) {
        break missingId;
      }
      // If the include is present but one of its inner views is not, AcceptRejectTimeBinding.bind
      // throws with the inner id, and the lookups below never run.
      AcceptRejectTimeBinding iTimeView = AcceptRejectTimeBinding.bind(iTimeViewView);
      id = R.id.ivNewDropout;
      ImageView ivNewDropout = ViewBindings.findChildViewById(rootView, id);
      if (ivNewDropout == null) {
        break missingId;
      }
      id = R.id.iParticipantInfoView;
      View iParticipantInfoViewView = ViewBindings.findChildViewById(rootView, id);
      if (iParticipantInfoViewView == null) {
        break missingId;
      }
      // The participant block follows the same two-step pattern; an inner miss surfaces with an
      // inner id such as tvCompany.
      AcceptRejectParticipantInfoBinding iParticipantInfoView = AcceptRejectParticipantInfoBinding.bind(iParticipantInfoViewView);
      id = R.id.iReasonsContainer;
      View iReasonsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (iReasonsContainerView == null) {
        break missingId;
      }
      AcceptRejectReasonsBinding iReasonsContainer = AcceptRejectReasonsBinding.bind(iReasonsContainerView);
      id = R.id.llCymeLixLabelContainer;
      LinearLayout llCymeLixLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCymeLixLabelContainer == null) {
        break missingId;
      }
      id = R.id.tvColleaguesLabel;
      TextView tvColleaguesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvColleaguesLabel == null) {
        break missingId;
      }
      id = R.id.ivAddColleaguesImage;
      ImageView ivAddColleaguesImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddColleaguesImage == null) {
        break missingId;
      }
      id = R.id.llColleaguesNamesContainer;
      LinearLayout llColleaguesNamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llColleaguesNamesContainer == null) {
        break missingId;
      }
      id = R.id.ivNoColleagueAvailable;
      ImageView ivNoColleagueAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivNoColleagueAvailable == null) {
        break missingId;
      }
      id = R.id.tvNoColleagueLabel;
      TextView tvNoColleagueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoColleagueLabel == null) {
        break missingId;
      }
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }
      id = R.id.mcvActionsCardView;
      MaterialCardView mcvActionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (mcvActionsCardView == null) {
        break missingId;
      }
      id = R.id.ilActions;
      View ilActionsView = ViewBindings.findChildViewById(rootView, id);
      if (ilActionsView == null) {
        break missingId;
      }
      // The actions include is the last nested block to be bound; a missing mrbReject inside it
      // throws from AcceptRejectActionsBinding.bind before ivConfirmedCheck is checked.
      AcceptRejectActionsBinding ilActions = AcceptRejectActionsBinding.bind(ilActionsView);
      id = R.id.ivConfirmedCheck;
      ImageView ivConfirmedCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmedCheck == null) {
        break missingId;
      }
      id = R.id.tvConfirmedLabel;
      TextView tvConfirmedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmedLabel == null) {
        break missingId;
      }
      // All sixteen children are non-null at this point; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new AcceptRejectItemBinding((LinearLayout) rootView, mcvAcceptRejectTop, iTimeView, ivNewDropout, iParticipantInfoView, iReasonsContainer, llCymeLixLabelContainer, tvColleaguesLabel, ivAddColleaguesImage, llColleaguesNamesContainer, ivNoColleagueAvailable, tvNoColleagueLabel, vDivider, mcvActionsCardView, ilActions, ivConfirmedCheck, tvConfirmedLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; the
    // failed lookup surfaces as a NullPointerException, not as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
