/*
 * Binds one meeting card with its meeting-rep area: a top card view, three included blocks for
 * time, participant info and reasons, and the rows named for managing an assigned rep or assigning
 * one. inflate creates the layout and passes it to bind. bind runs all twelve lookups before it
 * constructs the binding, so every field of a MeetingItemBinding is set. The first absent view
 * ends bind with a NullPointerException that carries that view's resource name.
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
 * View binding of item_accept_reject_meeting_rep.xml: one meeting whose meeting rep is assigned or still to assign.
 */
public final class MeetingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialCardView mcvAcceptRejectTop;
  /**
   * These three fields are bindings of included layouts, not views; the children of each include
   * are reached through them.
   */
  @NonNull
  public final AcceptRejectTimeBinding iTimeView;
  @NonNull
  public final AcceptRejectParticipantInfoBinding iParticipantInfoView;
  @NonNull
  public final AcceptRejectReasonsBinding iReasonsContainer;
  /**
   * llManageRepLabelContainer and llAssignMeetingRepContainer are both always bound; this class
   * sets no visibility on either.
   */
  @NonNull
  public final LinearLayout llManageRepLabelContainer;
  @NonNull
  public final TextView tvMeetingRepName;
  @NonNull
  public final TextView tvManage;
  @NonNull
  public final ImageView ivSettings;
  @NonNull
  public final LinearLayout llAssignMeetingRepContainer;
  @NonNull
  public final TextView tvAssignLabel;
  @NonNull
  public final ImageView ivNoRepAvailable;
  @NonNull
  public final TextView tvNoRepLabel;

  private MeetingItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView mcvAcceptRejectTop, @NonNull AcceptRejectTimeBinding iTimeView, @NonNull AcceptRejectParticipantInfoBinding iParticipantInfoView, @NonNull AcceptRejectReasonsBinding iReasonsContainer, @NonNull LinearLayout llManageRepLabelContainer, @NonNull TextView tvMeetingRepName, @NonNull TextView tvManage, @NonNull ImageView ivSettings, @NonNull LinearLayout llAssignMeetingRepContainer, @NonNull TextView tvAssignLabel, @NonNull ImageView ivNoRepAvailable, @NonNull TextView tvNoRepLabel) {
    this.rootView = rootView;
    this.mcvAcceptRejectTop = mcvAcceptRejectTop;
    this.iTimeView = iTimeView;
    this.iParticipantInfoView = iParticipantInfoView;
    this.iReasonsContainer = iReasonsContainer;
    this.llManageRepLabelContainer = llManageRepLabelContainer;
    this.tvMeetingRepName = tvMeetingRepName;
    this.tvManage = tvManage;
    this.ivSettings = ivSettings;
    this.llAssignMeetingRepContainer = llAssignMeetingRepContainer;
    this.tvAssignLabel = tvAssignLabel;
    this.ivNoRepAvailable = ivNoRepAvailable;
    this.tvNoRepLabel = tvNoRepLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The card is inflated with no parent, so the layout attributes on its root give no layout
    // params until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind receives the root of the card rather than the parent.
    View root = inflater.inflate(R.layout.item_accept_reject_meeting_rep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemBinding bind(@NonNull View rootView) {
    // Tracks the id under test; when a lookup fails, the break leaves it set to that id for the
    // message.
    int id;
    // A null result breaks out of this block to the throw below. When every lookup succeeds, the
    // method returns from inside and the throw is skipped.
    missingId: {
      id = R.id.mcvAcceptRejectTop;
      MaterialCardView mcvAcceptRejectTop = ViewBindings.findChildViewById(rootView, id);
      if (mcvAcceptRejectTop == null) {
        break missingId;
      }
      id = R.id.iTimeView;
      View iTimeViewView = ViewBindings.findChildViewById(rootView, id);
      if (iTimeViewView == null) {
        break missingId;
      }
      // Each included binding is made right after its root is found, between the plain lookups, so
      // anything AcceptRejectTimeBinding.bind throws comes before a missing iParticipantInfoView
      // is reported.
      AcceptRejectTimeBinding iTimeView = AcceptRejectTimeBinding.bind(iTimeViewView);
      id = R.id.iParticipantInfoView;
      View iParticipantInfoViewView = ViewBindings.findChildViewById(rootView, id);
      if (iParticipantInfoViewView == null) {
        break missingId;
      }
      AcceptRejectParticipantInfoBinding iParticipantInfoView = AcceptRejectParticipantInfoBinding.bind(iParticipantInfoViewView);
      id = R.id.iReasonsContainer;
      View iReasonsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (iReasonsContainerView == null) {
        break missingId;
      }
      // Only the included root is checked here; the views inside it are left to
      // AcceptRejectReasonsBinding.bind.
      AcceptRejectReasonsBinding iReasonsContainer = AcceptRejectReasonsBinding.bind(iReasonsContainerView);
      id = R.id.llManageRepLabelContainer;
      LinearLayout llManageRepLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (llManageRepLabelContainer == null) {
        break missingId;
      }
      id = R.id.tvMeetingRepName;
      TextView tvMeetingRepName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingRepName == null) {
        break missingId;
      }
      id = R.id.tvManage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }
      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }
      id = R.id.llAssignMeetingRepContainer;
      LinearLayout llAssignMeetingRepContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAssignMeetingRepContainer == null) {
        break missingId;
      }
      id = R.id.tvAssignLabel;
      TextView tvAssignLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignLabel == null) {
        break missingId;
      }
      id = R.id.ivNoRepAvailable;
      ImageView ivNoRepAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRepAvailable == null) {
        break missingId;
      }
      id = R.id.tvNoRepLabel;
      TextView tvNoRepLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRepLabel == null) {
        break missingId;
      }
      // Reached only when all twelve lookups have succeeded; the root must be a LinearLayout or
      // the cast throws.
      return new MeetingItemBinding((LinearLayout) rootView, mcvAcceptRejectTop, iTimeView, iParticipantInfoView, iReasonsContainer, llManageRepLabelContainer, tvMeetingRepName, tvManage, ivSettings, llAssignMeetingRepContainer, tvAssignLabel, ivNoRepAvailable, tvNoRepLabel);
    }
    // For example, with ivSettings absent, the last assignment was id = R.id.ivSettings and the
    // message ends in id/ivSettings; the views after it go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
