/*
 * Binds the chat notification layout, exposing its rounded content panel, profile image, label and
 * sent-time text as typed fields. inflate inflates the layout, attaches it to the parent, then
 * checks the four children in a fixed order and stops at the first absent one. When a child is
 * absent it throws a NullPointerException naming that child's resource. getRoot hands back the
 * ConstraintLayout root that the constructor stored.
 */
package app.ui.binding2;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class ChatNotificationComponentBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout contentPanel;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivProfileView;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvLabel;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvSentAt;

  public ChatNotificationComponentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout contentPanel,
      @androidx.annotation.NonNull android.widget.ImageView ivProfileView,
      @androidx.annotation.NonNull android.widget.TextView tvLabel,
      @androidx.annotation.NonNull android.widget.TextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.ivProfileView = ivProfileView;
    this.tvLabel = tvLabel;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ChatNotificationComponentBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // Passing the parent with attachToRoot false lets the parent supply the root's LayoutParams.
    // The view is attached on the next line, before any child is checked.
    android.view.View root = inflater.inflate(R.layout.sb_view_chat_notification_component, parent, false);
    parent.addView(root);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if contentPanel and ivProfileView are found but tvLabel is not, id was last set to
    // R.id.tvLabel. The break then skips the return and the exception names tvLabel, and tvSentAt
    // is never looked up.
    missingId: {
      id = R.id.contentPanel;
      com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout contentPanel = (com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      android.widget.ImageView ivProfileView = (android.widget.ImageView) ViewFinder.findChildViewById(root, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      android.widget.TextView tvLabel = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      android.widget.TextView tvSentAt = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvSentAt == null) {
        break missingId;
      }

      return new ChatNotificationComponentBinding((androidx.constraintlayout.widget.ConstraintLayout) root,
          contentPanel, ivProfileView, tvLabel, tvSentAt);
    }
    // getResourceName returns the package:type/entry form, so the message carries the resource
    // path of the failing ID. It would throw Resources.NotFoundException instead if these
    // resources did not know the ID.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
