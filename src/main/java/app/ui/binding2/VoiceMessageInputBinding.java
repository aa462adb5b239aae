/*
 * Binds the voice message input panel. It exposes the cancel text, the pause, play, record, send
 * and stop buttons, a progress view, a recording icon and a timeline text. inflate inflates the
 * layout, attaches it to the parent, then checks all nine children in a fixed order and stops at
 * the first absent one. In that case it throws a NullPointerException with the missing child's
 * resource name. The constructor only stores the views, and getRoot returns the ConstraintLayout
 * root.
 */
package app.ui.binding2;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class VoiceMessageInputBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView btnCancel;

  @androidx.annotation.NonNull
  public final android.widget.ImageButton ibtnPause;

  @androidx.annotation.NonNull
  public final android.widget.ImageButton ibtnPlay;

  @androidx.annotation.NonNull
  public final android.widget.ImageButton ibtnRecord;

  @androidx.annotation.NonNull
  public final android.widget.ImageButton ibtnSend;

  @androidx.annotation.NonNull
  public final android.widget.ImageButton ibtnStop;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.widgets.VoiceProgressView progress;

  @androidx.annotation.NonNull
  public final android.widget.ImageView recordingIcon;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvTimeline;

  /**
   * Five parameters are ImageButtons in a row (pause, play, record, send, stop). Any reordering by
   * a caller would compile but bind the wrong buttons, so the order here is the contract.
   */
  public VoiceMessageInputBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView btnCancel,
      @androidx.annotation.NonNull android.widget.ImageButton ibtnPause,
      @androidx.annotation.NonNull android.widget.ImageButton ibtnPlay,
      @androidx.annotation.NonNull android.widget.ImageButton ibtnRecord,
      @androidx.annotation.NonNull android.widget.ImageButton ibtnSend,
      @androidx.annotation.NonNull android.widget.ImageButton ibtnStop,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.widgets.VoiceProgressView progress,
      @androidx.annotation.NonNull android.widget.ImageView recordingIcon,
      @androidx.annotation.NonNull android.widget.TextView tvTimeline) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ibtnPause = ibtnPause;
    this.ibtnPlay = ibtnPlay;
    this.ibtnRecord = ibtnRecord;
    this.ibtnSend = ibtnSend;
    this.ibtnStop = ibtnStop;
    this.progress = progress;
    this.recordingIcon = recordingIcon;
    this.tvTimeline = tvTimeline;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static VoiceMessageInputBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // The view is inflated unattached so it receives the parent's LayoutParams, then added
    // immediately. It stays in the parent even if a check below throws.
    android.view.View root = inflater.inflate(R.layout.sb_view_voice_message_input, parent, false);
    parent.addView(root);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id first, so a break always leaves id on the view that was missing.
    // Example: if ibtnSend is absent, id is R.id.ibtnSend and ibtnStop, the progress view, the
    // recording icon and the timeline are not searched.
    missingId: {
      id = R.id.btnCancel;
      android.widget.TextView btnCancel = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ibtnPause;
      android.widget.ImageButton ibtnPause = (android.widget.ImageButton) ViewFinder.findChildViewById(root, id);
      if (ibtnPause == null) {
        break missingId;
      }

      id = R.id.ibtnPlay;
      android.widget.ImageButton ibtnPlay = (android.widget.ImageButton) ViewFinder.findChildViewById(root, id);
      if (ibtnPlay == null) {
        break missingId;
      }

      id = R.id.ibtnRecord;
      android.widget.ImageButton ibtnRecord = (android.widget.ImageButton) ViewFinder.findChildViewById(root, id);
      if (ibtnRecord == null) {
        break missingId;
      }

      id = R.id.ibtnSend;
      android.widget.ImageButton ibtnSend = (android.widget.ImageButton) ViewFinder.findChildViewById(root, id);
      if (ibtnSend == null) {
        break missingId;
      }

      id = R.id.ibtnStop;
      android.widget.ImageButton ibtnStop = (android.widget.ImageButton) ViewFinder.findChildViewById(root, id);
      if (ibtnStop == null) {
        break missingId;
      }

      id = R.id.progress;
      // If the layout holds another class under this ID, the cast throws ClassCastException, not
      // the missing-view NullPointerException.
      com.sendbird.uikit.internal.ui.widgets.VoiceProgressView progress = (com.sendbird.uikit.internal.ui.widgets.VoiceProgressView) ViewFinder.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recordingIcon;
      android.widget.ImageView recordingIcon = (android.widget.ImageView) ViewFinder.findChildViewById(root, id);
      if (recordingIcon == null) {
        break missingId;
      }

      id = R.id.tvTimeline;
      android.widget.TextView tvTimeline = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvTimeline == null) {
        break missingId;
      }

      // All nine lookups have returned non-null views by now. The root is cast to ConstraintLayout
      // only at this point, after the child checks.
      return new VoiceMessageInputBinding((androidx.constraintlayout.widget.ConstraintLayout) root,
          btnCancel, ibtnPause, ibtnPlay, ibtnRecord, ibtnSend, ibtnStop, progress, recordingIcon,
          tvTimeline);
    }
    // This line is reached only by break, so the message names the first child whose lookup
    // returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
