/*
 * Binds the views of a video file message in an open channel: content panel, profile image, status
 * view, thumbnail with its icon and overlay, and nickname and sent-at texts. inflate inflates the
 * layout into parent and walks nine IDs in order, storing eight of them. It builds the binding
 * only once all nine are found. The first absent ID stops the walk and is reported through a
 * NullPointerException that carries its resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import views.ViewFinder;

public final class OpenChannelFileVideoMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ImageView ivProfileView;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final RoundCornerView ivThumbnail;

  @NonNull
  public final ImageView ivThumbnailIcon;

  @NonNull
  public final ImageView ivThumbnailOverlay;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSentAt;

  public OpenChannelFileVideoMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentPanel, @NonNull ImageView ivProfileView,
      @NonNull MyMessageStatusView ivStatus, @NonNull RoundCornerView ivThumbnail,
      @NonNull ImageView ivThumbnailIcon, @NonNull ImageView ivThumbnailOverlay,
      @NonNull TextView tvNickname, @NonNull TextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.ivProfileView = ivProfileView;
    this.ivStatus = ivStatus;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailIcon = ivThumbnailIcon;
    this.ivThumbnailOverlay = ivThumbnailOverlay;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelFileVideoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent supplies layout parameters during inflation and is then attached explicitly; root
    // joins parent even if a required child later turns out to be missing.
    View root = inflater.inflate(R.layout.sb_view_open_channel_file_video_message_component, parent, false);
    parent.addView(root);
    int id;
    // Each lookup overwrites id first and breaks out of this block on null, so the code after the
    // block runs only on failure and id names the failed view. With contentPanel and guideline
    // present but ivProfileView absent, the message names ivProfileView.
    missingId: {
      id = R.id.contentPanel;
      ConstraintLayout contentPanel = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanel == null) {
        break missingId;
      }

      // The guideline must exist for inflation to succeed, but it is not kept in the binding.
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
      // The cast runs before the null check; a null result passes the cast and is caught below,
      // while a view with this ID of another type throws ClassCastException instead of the
      // missing-ID message.
      MyMessageStatusView ivStatus = (MyMessageStatusView) ViewFinder.findChildViewById(root, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      RoundCornerView ivThumbnail = (RoundCornerView) ViewFinder.findChildViewById(root, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivThumbnailIcon;
      ImageView ivThumbnailIcon = (ImageView) ViewFinder.findChildViewById(root, id);
      if (ivThumbnailIcon == null) {
        break missingId;
      }

      id = R.id.ivThumbnailOverlay;
      ImageView ivThumbnailOverlay = (ImageView) ViewFinder.findChildViewById(root, id);
      if (ivThumbnailOverlay == null) {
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

      return new OpenChannelFileVideoMessageBinding((ConstraintLayout) root, contentPanel,
          ivProfileView, ivStatus, ivThumbnail, ivThumbnailIcon, ivThumbnailOverlay, tvNickname,
          tvSentAt);
    }
    // getResourceName turns the numeric ID left in id into its resource name for the exception
    // text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
