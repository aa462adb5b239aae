/*
 * Binds an open channel user message: content panel, profile image, status view,
 * OpenChannelOgtagView, auto-link message text, and nickname and sent-at texts. inflate inflates
 * the layout into parent and checks nine IDs in order; a barrier and a guideline among them are
 * checked only for presence. It returns a binding of root plus the seven stored children.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.OpenChannelOgtagView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

import views.ViewFinder;

public final class OpenChannelUserMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ImageView ivProfileView;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final OpenChannelOgtagView ogTag;

  @NonNull
  public final AutoLinkTextView tvMessage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSentAt;

  public OpenChannelUserMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentPanel, @NonNull ImageView ivProfileView,
      @NonNull MyMessageStatusView ivStatus, @NonNull OpenChannelOgtagView ogTag,
      @NonNull AutoLinkTextView tvMessage, @NonNull TextView tvNickname, @NonNull TextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.ivProfileView = ivProfileView;
    this.ivStatus = ivStatus;
    this.ogTag = ogTag;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating without attaching and then calling addView places root in parent exactly once,
    // before any child is checked.
    View root = inflater.inflate(R.layout.sb_view_open_channel_user_message_component, parent, false);
    parent.addView(root);
    int id;
    missingId: {
      // brBottom is checked first, so a layout missing it fails before any stored view is looked
      // up; the barrier is not kept in the binding.
      id = R.id.brBottom;
      Barrier brBottom = (Barrier) ViewFinder.findChildViewById(root, id);
      if (brBottom == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      ConstraintLayout contentPanel = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanel == null) {
        break missingId;
      }

      // Like brBottom, the guideline is required to exist but is not stored.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewFinder.findChildViewById(root, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      ImageView ivProfileView = (ImageView) ViewFinder.findChildViewById(root, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      MyMessageStatusView ivStatus = (MyMessageStatusView) ViewFinder.findChildViewById(root, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ogTag;
      OpenChannelOgtagView ogTag = (OpenChannelOgtagView) ViewFinder.findChildViewById(root, id);
      if (ogTag == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      // A null result passes the cast, so the null check below still catches a missing view; a
      // present view of another type throws ClassCastException instead.
      AutoLinkTextView tvMessage = (AutoLinkTextView) ViewFinder.findChildViewById(root, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = (TextView) ViewFinder.findChildViewById(root, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView tvSentAt = (TextView) ViewFinder.findChildViewById(root, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // root is cast to ConstraintLayout only after all nine checks pass.
      return new OpenChannelUserMessageBinding((ConstraintLayout) root, contentPanel, ivProfileView,
          ivStatus, ogTag, tvMessage, tvNickname, tvSentAt);
    }
    // Reached only through a break; if ogTag is absent, id still holds R.id.ogTag, and the message
    // is "Missing required view with ID: " followed by that ID's resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
