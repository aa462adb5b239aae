/*
 * Binds an image file message from another user: content panel, reaction list and its background,
 * profile image, thumbnail with icon and overlay, quoted reply panel, thread info, and nickname
 * and sent-at texts. inflate attaches the layout to parent and checks fourteen IDs in order, three
 * of them barriers that are checked only for presence. It builds the binding when all fourteen
 * exist, passing the root itself twice, as rootView and rootLayout. The first missing ID ends the
 * checks with a NullPointerException naming it.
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

import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import views.ViewFinder;

public final class OtherFileImageMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentPanel;

  /**
   * Plain View, fetched without a cast, so any view type with this ID passes the check.
   */
  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final ImageView ivProfileView;

  @NonNull
  public final RoundCornerView ivThumbnail;

  @NonNull
  public final ImageView ivThumbnailIcon;

  @NonNull
  public final ImageView ivThumbnailOverlay;

  @NonNull
  public final OtherQuotedMessageView quoteReplyPanel;

  /**
   * Refers to the same object as rootView, because inflate assigns both from root; changes made
   * through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSentAt;

  /**
   * Stores the given views without checking them; inflate is the path that verifies each one
   * exists before calling this.
   */
  public OtherFileImageMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentPanel, @NonNull View emojiReactionListBackground,
      @NonNull ImageView ivProfileView, @NonNull RoundCornerView ivThumbnail,
      @NonNull ImageView ivThumbnailIcon, @NonNull ImageView ivThumbnailOverlay,
      @NonNull OtherQuotedMessageView quoteReplyPanel, @NonNull ConstraintLayout rootLayout,
      @NonNull EmojiReactionListView rvEmojiReactionList, @NonNull ThreadInfoView threadInfo,
      @NonNull TextView tvNickname, @NonNull TextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivProfileView = ivProfileView;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailIcon = ivThumbnailIcon;
    this.ivThumbnailOverlay = ivThumbnailOverlay;
    this.quoteReplyPanel = quoteReplyPanel;
    this.rootLayout = rootLayout;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherFileImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating without attaching and then calling addView puts root in parent exactly once; it
    // stays there even if a later check throws.
    View root = inflater.inflate(R.layout.sb_view_other_file_image_message_component, parent, false);
    parent.addView(root);
    int id;
    missingId: {
      // brBottom, contentBarrier and contentTopBarrier are required only for presence and are not
      // stored; removing any of them from the layout makes inflate throw.
      id = R.id.brBottom;
      Barrier brBottom = (Barrier) ViewFinder.findChildViewById(root, id);
      if (brBottom == null) {
        break missingId;
      }

      id = R.id.contentBarrier;
      Barrier contentBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      ConstraintLayout contentPanel = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.contentTopBarrier;
      Barrier contentTopBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
      if (contentTopBarrier == null) {
        break missingId;
      }

      id = R.id.emojiReactionListBackground;
      View emojiReactionListBackground = ViewFinder.findChildViewById(root, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      ImageView ivProfileView = (ImageView) ViewFinder.findChildViewById(root, id);
      if (ivProfileView == null) {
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

      id = R.id.quoteReplyPanel;
      OtherQuotedMessageView quoteReplyPanel =
          (OtherQuotedMessageView) ViewFinder.findChildViewById(root, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // This is a cast of root, not a lookup, so it cannot break out of the block and leaves id
      // unchanged. A root that is not a ConstraintLayout throws ClassCastException here, after ten
      // children have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) root;

      id = R.id.rvEmojiReactionList;
      EmojiReactionListView rvEmojiReactionList =
          (EmojiReactionListView) ViewFinder.findChildViewById(root, id);
      if (rvEmojiReactionList == null) {
        break missingId;
      }

      id = R.id.threadInfo;
      ThreadInfoView threadInfo = (ThreadInfoView) ViewFinder.findChildViewById(root, id);
      if (threadInfo == null) {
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

      return new OtherFileImageMessageBinding((ConstraintLayout) root, contentPanel,
          emojiReactionListBackground, ivProfileView, ivThumbnail, ivThumbnailIcon,
          ivThumbnailOverlay, quoteReplyPanel, rootLayout, rvEmojiReactionList, threadInfo, tvNickname,
          tvSentAt);
    }
    // id holds the last ID tried; if threadInfo is absent, the eleven lookups before it succeed
    // and the message names threadInfo's resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
