/*
 * Binds an open channel message row for a non-image file. It exposes the content panel, file icon,
 * profile image, status, file name, nickname and sent time. inflate inflates the layout, attaches
 * it to the parent, then resolves each required child in order, including a guideline. On the
 * first absent child it throws a NullPointerException with that child's resource name. The
 * constructor just stores its arguments, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding2;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class OpenChannelFileMessageComponentBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentPanel;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivIcon;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivProfileView;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.messages.MyMessageStatusView ivStatus;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvFileName;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvNickname;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvSentAt;

  /**
   * Arguments are kept as given. Two ImageViews and three TextViews sit among the parameters, so
   * their order must follow this list exactly, because a swap would compile.
   */
  public OpenChannelFileMessageComponentBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout contentPanel,
      @androidx.annotation.NonNull android.widget.ImageView ivIcon,
      @androidx.annotation.NonNull android.widget.ImageView ivProfileView,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.messages.MyMessageStatusView ivStatus,
      @androidx.annotation.NonNull android.widget.TextView tvFileName,
      @androidx.annotation.NonNull android.widget.TextView tvNickname,
      @androidx.annotation.NonNull android.widget.TextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.ivIcon = ivIcon;
    this.ivProfileView = ivProfileView;
    this.ivStatus = ivStatus;
    this.tvFileName = tvFileName;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static OpenChannelFileMessageComponentBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // The parent is passed only so the root gets suitable LayoutParams. The view is attached on
    // the next line, before any child lookup.
    android.view.View root = inflater.inflate(R.layout.sb_view_open_channel_file_message_component, parent, false);
    parent.addView(root);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Example: with contentPanel, guideline and ivIcon present but ivProfileView absent, id ends
    // as R.id.ivProfileView. The status, file name, nickname and time views are then not searched.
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

      id = R.id.ivIcon;
      android.widget.ImageView ivIcon = (android.widget.ImageView) ViewFinder.findChildViewById(root, id);
      if (ivIcon == null) {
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

      id = R.id.tvFileName;
      android.widget.TextView tvFileName = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvFileName == null) {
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

      // The root cast happens only once all eight children are found, so a root of another class
      // throws ClassCastException after the checks.
      return new OpenChannelFileMessageComponentBinding((androidx.constraintlayout.widget.ConstraintLayout) root,
          contentPanel, ivIcon, ivProfileView, ivStatus, tvFileName, tvNickname, tvSentAt);
    }
    // id was last assigned in the step that broke out, so the resource name identifies the first
    // missing view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
