/*
 * Binds the layout for a voice message sent by the current user. It exposes the content panels,
 * the reaction list and its background, the status, the quoted reply, the thread info, the sent
 * time and the voice player view. inflate inflates the layout, attaches it to the parent, then
 * checks every required child in a fixed order, stopping at the first absent one and throwing with
 * its resource name. inflate stores the root twice, as rootView for getRoot and as rootContainer,
 * so on that path both fields refer to the same ConstraintLayout.
 */
package app.ui.binding2;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class MyVoiceMessageComponentBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentPanel;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentPanelWithReactions;

  @androidx.annotation.NonNull
  public final android.view.View emojiReactionListBackground;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.messages.MyMessageStatusView ivStatus;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView quoteReplyPanel;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView rvEmojiReactionList;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.messages.ThreadInfoView threadInfo;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvSentAt;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.messages.VoiceMessageView voiceMessage;

  /**
   * Arguments are stored exactly as given, with no checks. inflate passes the root for both
   * rootView and rootContainer.
   */
  public MyVoiceMessageComponentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout contentPanel,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout contentPanelWithReactions,
      @androidx.annotation.NonNull android.view.View emojiReactionListBackground,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.messages.MyMessageStatusView ivStatus,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView quoteReplyPanel,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootContainer,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView rvEmojiReactionList,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.messages.ThreadInfoView threadInfo,
      @androidx.annotation.NonNull android.widget.TextView tvSentAt,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.messages.VoiceMessageView voiceMessage) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.contentPanelWithReactions = contentPanelWithReactions;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivStatus = ivStatus;
    this.quoteReplyPanel = quoteReplyPanel;
    this.rootContainer = rootContainer;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvSentAt = tvSentAt;
    this.voiceMessage = voiceMessage;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MyVoiceMessageComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // The layout is inflated unattached and then added to the parent straight away. The parent
    // keeps it even if a later lookup throws.
    android.view.View root = inflater.inflate(R.layout.sb_view_my_voice_message_component, parent, false);
    parent.addView(root);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order written, and the first null breaks out with id naming that view, so
    // later lookups are skipped. Example: with the quoted reply panel absent, id is
    // R.id.quoteReplyPanel and neither the reaction list nor the voice view is searched.
    missingId: {
      id = R.id.brBottom;
      // Each cast assumes the layout declares this class under the ID. A view of another class
      // raises ClassCastException, not the missing-view error.
      androidx.constraintlayout.widget.Barrier brBottom = (androidx.constraintlayout.widget.Barrier) ViewFinder.findChildViewById(root, id);
      if (brBottom == null) {
        break missingId;
      }

      id = R.id.contentBarrier;
      androidx.constraintlayout.widget.Barrier contentBarrier = (androidx.constraintlayout.widget.Barrier) ViewFinder.findChildViewById(root, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.contentLeftView;
      android.view.View contentLeftView = ViewFinder.findChildViewById(root, id);
      if (contentLeftView == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      androidx.constraintlayout.widget.ConstraintLayout contentPanel = (androidx.constraintlayout.widget.ConstraintLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.contentPanelWithReactions;
      androidx.constraintlayout.widget.ConstraintLayout contentPanelWithReactions = (androidx.constraintlayout.widget.ConstraintLayout) ViewFinder.findChildViewById(root, id);
      if (contentPanelWithReactions == null) {
        break missingId;
      }

      id = R.id.emojiReactionListBackground;
      android.view.View emojiReactionListBackground = ViewFinder.findChildViewById(root, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      com.sendbird.uikit.internal.ui.messages.MyMessageStatusView ivStatus = (com.sendbird.uikit.internal.ui.messages.MyMessageStatusView) ViewFinder.findChildViewById(root, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.quoteReplyPanel;
      com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView quoteReplyPanel = (com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView) ViewFinder.findChildViewById(root, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // The root container is the inflated root itself, so it needs no lookup and cannot be
      // missing, and id keeps its previous value because this step never breaks. The cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      androidx.constraintlayout.widget.ConstraintLayout rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) root;

      id = R.id.rvEmojiReactionList;
      com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView rvEmojiReactionList = (com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView) ViewFinder.findChildViewById(root, id);
      if (rvEmojiReactionList == null) {
        break missingId;
      }

      id = R.id.threadInfo;
      com.sendbird.uikit.internal.ui.messages.ThreadInfoView threadInfo = (com.sendbird.uikit.internal.ui.messages.ThreadInfoView) ViewFinder.findChildViewById(root, id);
      if (threadInfo == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      android.widget.TextView tvSentAt = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvSentAt == null) {
        break missingId;
      }

      id = R.id.voiceMessage;
      com.sendbird.uikit.internal.ui.messages.VoiceMessageView voiceMessage = (com.sendbird.uikit.internal.ui.messages.VoiceMessageView) ViewFinder.findChildViewById(root, id);
      if (voiceMessage == null) {
        break missingId;
      }

      // rootContainer fills both the rootView slot and the rootContainer slot, which are the
      // constructor's first and seventh parameters.
      return new MyVoiceMessageComponentBinding(rootContainer, contentPanel,
          contentPanelWithReactions, emojiReactionListBackground, ivStatus, quoteReplyPanel,
          rootContainer, rvEmojiReactionList, threadInfo, tvSentAt, voiceMessage);
    }
    // This line is reached only through a break, so id was set in the step that failed. For
    // example, the message ends in id/voiceMessage when the voice view was the first one missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
