/*
 * Binds an open channel message row that shows an image file. It exposes the content panel,
 * profile image, status, rounded thumbnail with its icon and overlay, nickname and sent time.
 * inflate inflates the layout, adds it to the parent and looks up each required child in a fixed
 * order, including a guideline. If any lookup finds nothing, it throws a NullPointerException
 * naming that ID, and otherwise it passes the found views to the constructor. getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding2;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class OpenChannelFileImageMessageComponentBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentPanel;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivProfileView;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.messages.MyMessageStatusView ivStatus;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.widgets.RoundCornerView ivThumbnail;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivThumbnailIcon;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivThumbnailOverlay;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvNickname;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvSentAt;

  /**
   * Each argument is stored unchanged. Several parameters share a class (three ImageViews, two
   * TextViews), so a caller that swaps two of them still compiles but wires the wrong views.
   */
  public OpenChannelFileImageMessageComponentBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout contentPanel,
      @androidx.annotation.NonNull android.widget.ImageView ivProfileView,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.messages.MyMessageStatusView ivStatus,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.widgets.RoundCornerView ivThumbnail,
      @androidx.annotation.NonNull android.widget.ImageView ivThumbnailIcon,
      @androidx.annotation.NonNull android.widget.ImageView ivThumbnailOverlay,
      @androidx.annotation.NonNull android.widget.TextView tvNickname,
      @androidx.annotation.NonNull android.widget.TextView tvSentAt) {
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
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static OpenChannelFileImageMessageComponentBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // The inflater is given the parent only for LayoutParams, and the explicit addView attaches
    // the view before the children are checked.
    android.view.View root = inflater.inflate(R.layout.sb_view_open_channel_file_image_message_component, parent, false);
    parent.addView(root);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The first null lookup breaks out with id set to that view's ID, and no later lookup runs.
    // Example: if ivThumbnailIcon is absent, the overlay, nickname and sent-time views are never
    // searched and the message names ivThumbnailIcon.
    missingId: {
      id = R.id.contentPanel;
      androidx.constraintlayout.widget.ConstraintLayout contentPanel = (androidx.constraintlayout.widget.ConstraintLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.guideline;
      androidx.constraintlayout.widget.Guideline guideline = (androidx.constraintlayout.widget.Guideline) ViewFinder.findChildViewById(root, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      android.widget.ImageView ivProfileView = (android.widget.ImageView) ViewFinder.findChildViewById(root, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      com.sendbird.uikit.internal.ui.messages.MyMessageStatusView ivStatus = (com.sendbird.uikit.internal.ui.messages.MyMessageStatusView) ViewFinder.findChildViewById(root, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      com.sendbird.uikit.internal.ui.widgets.RoundCornerView ivThumbnail = (com.sendbird.uikit.internal.ui.widgets.RoundCornerView) ViewFinder.findChildViewById(root, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivThumbnailIcon;
      android.widget.ImageView ivThumbnailIcon = (android.widget.ImageView) ViewFinder.findChildViewById(root, id);
      if (ivThumbnailIcon == null) {
        break missingId;
      }

      id = R.id.ivThumbnailOverlay;
      android.widget.ImageView ivThumbnailOverlay = (android.widget.ImageView) ViewFinder.findChildViewById(root, id);
      if (ivThumbnailOverlay == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      android.widget.TextView tvNickname = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      android.widget.TextView tvSentAt = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // Every lookup has succeeded by here, so each argument is non-null as the NonNull
      // annotations state. The argument order must match the constructor's, because neighbours of
      // the same class would not be caught by the compiler.
      return new OpenChannelFileImageMessageComponentBinding((androidx.constraintlayout.widget.ConstraintLayout) root,
          contentPanel, ivProfileView, ivStatus, ivThumbnail, ivThumbnailIcon, ivThumbnailOverlay,
          tvNickname, tvSentAt);
    }
    // The block is left only by break, so id names the view that was null. For example, it names
    // R.id.tvNickname when the nickname text is the first one missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
