/*
 * Holds typed references to the views of a feed notification item: a ConstraintLayout root, a
 * rounded content panel, an unread indicator image, and label and sent-at texts. inflate creates
 * the layout and attaches it to parent. It then checks five child IDs in a fixed order and returns
 * the binding only when every one is present. Otherwise it throws a NullPointerException carrying
 * the resource name of the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

import views.ViewFinder;

public final class FeedNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerLayout contentPanel;

  @NonNull
  public final ImageView ivUnreadIndicator;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSentAt;

  public FeedNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerLayout contentPanel, @NonNull ImageView ivUnreadIndicator,
      @NonNull TextView tvLabel, @NonNull TextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.ivUnreadIndicator = ivUnreadIndicator;
    this.tvLabel = tvLabel;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.sb_view_feed_notification_component, parent, false);
    // The root is added to parent before any lookup, so it stays attached even when a later check
    // throws.
    parent.addView(root);
    int id;
    missingId: {
      id = R.id.contentPanel;
      RoundCornerLayout contentPanel = (RoundCornerLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanel == null) {
        break missingId;
      }

      // contentTopBarrier is looked up only so that its absence fails inflation; it is not passed
      // to the constructor, so the binding exposes no field for it.
      id = R.id.contentTopBarrier;
      Barrier contentTopBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
      if (contentTopBarrier == null) {
        break missingId;
      }

      id = R.id.ivUnreadIndicator;
      ImageView ivUnreadIndicator = (ImageView) ViewFinder.findChildViewById(root, id);
      if (ivUnreadIndicator == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = (TextView) ViewFinder.findChildViewById(root, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView tvSentAt = (TextView) ViewFinder.findChildViewById(root, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException rather than the missing-ID error.
      return new FeedNotificationBinding((ConstraintLayout) root, contentPanel, ivUnreadIndicator,
          tvLabel, tvSentAt);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
