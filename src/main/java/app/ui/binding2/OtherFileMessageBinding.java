/*
 * Binds a file message from another user: a file icon and file name, a LinearLayout content panel,
 * a ConstraintLayout panel with reactions, the reaction list and its background, profile image,
 * quoted reply panel, thread info, and nickname and sent-at texts. inflate attaches the inflated
 * layout to parent and checks fourteen IDs in a fixed order, three of them barriers that are not
 * stored. It returns the binding with root passed as both rootView and rootLayout. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

import views.ViewFinder;

public final class OtherFileMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout; inflate casts the view with this ID to that type, so the layout must
   * use a LinearLayout here.
   */
  @NonNull
  public final LinearLayout contentPanel;

  /**
   * A separate required ConstraintLayout; inflate fails if either this or contentPanel is missing.
   */
  @NonNull
  public final ConstraintLayout contentPanelWithReactions;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivProfileView;

  @NonNull
  public final OtherQuotedMessageView quoteReplyPanel;

  /**
   * Same object as rootView, since inflate passes root for both parameters.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSentAt;

  /**
   * Assigns the views as given without checks; inflate verifies them before calling this.
   */
  public OtherFileMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentPanel, @NonNull ConstraintLayout contentPanelWithReactions,
      @NonNull View emojiReactionListBackground, @NonNull ImageView ivIcon,
      @NonNull ImageView ivProfileView, @NonNull OtherQuotedMessageView quoteReplyPanel,
      @NonNull ConstraintLayout rootLayout, @NonNull EmojiReactionListView rvEmojiReactionList,
      @NonNull ThreadInfoView threadInfo, @NonNull TextView tvFileName,
      @NonNull TextView tvNickname, @NonNull TextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.contentPanelWithReactions = contentPanelWithReactions;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivIcon = ivIcon;
    this.ivProfileView = ivProfileView;
    this.quoteReplyPanel = quoteReplyPanel;
    this.rootLayout = rootLayout;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvFileName = tvFileName;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.sb_view_other_file_message_component, parent, false);
    // root is attached to parent before any lookup, so it remains attached when a check throws.
    parent.addView(root);
    int id;
    missingId: {
      id = R.id.brBottom;
      Barrier brBottom = (Barrier) ViewFinder.findChildViewById(root, id);
      if (brBottom == null) {
        break missingId;
      }

      // The three barriers (brBottom, contentBarrier, contentTopBarrier) are required to exist but
      // are not kept in the binding.
      id = R.id.contentBarrier;
      Barrier contentBarrier = (Barrier) ViewFinder.findChildViewById(root, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      // The cast runs before the null check; a view with this ID that is not a LinearLayout throws
      // ClassCastException, not the missing-ID error.
      LinearLayout contentPanel = (LinearLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.contentPanelWithReactions;
      ConstraintLayout contentPanelWithReactions =
          (ConstraintLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanelWithReactions == null) {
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

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(root, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      ImageView ivProfileView = (ImageView) ViewFinder.findChildViewById(root, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = R.id.quoteReplyPanel;
      OtherQuotedMessageView quoteReplyPanel =
          (OtherQuotedMessageView) ViewFinder.findChildViewById(root, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // This is a cast, not a lookup: it leaves id unchanged and cannot break out of the block. A
      // root of another type throws ClassCastException here, after nine children have been found.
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

      id = R.id.tvFileName;
      TextView tvFileName = (TextView) ViewFinder.findChildViewById(root, id);
      if (tvFileName == null) {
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

      return new OtherFileMessageBinding((ConstraintLayout) root, contentPanel,
          contentPanelWithReactions, emojiReactionListBackground, ivIcon, ivProfileView,
          quoteReplyPanel, rootLayout, rvEmojiReactionList, threadInfo, tvFileName, tvNickname,
          tvSentAt);
    }
    // Reached only by a break, with id holding the failed lookup; if tvFileName is missing, the
    // eleven checks before it pass and the message ends with tvFileName's resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
