/*
 * Binds one user row, exposing a checkbox, a cover view and a nickname text under a
 * ConstraintLayout root. Unlike the inflates here that take a parent, this one inflates with no
 * parent and never attaches the view, so the caller must add it. inflate stores the root twice, as
 * rootView for getRoot and as rootView0.
 */
package app.ui.binding2;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class UserListItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.CheckBox cbUserPreview;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.channels.ChannelCoverView ivUserCover;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView0;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvNickname;

  /**
   * The constructor takes tvNickname before rootView0, unlike the field order, so callers must
   * follow this parameter list. inflate passes the root as both the first and the last argument.
   */
  public UserListItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.CheckBox cbUserPreview,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.channels.ChannelCoverView ivUserCover,
      @androidx.annotation.NonNull android.widget.TextView tvNickname,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView0) {
    this.rootView = rootView;
    this.cbUserPreview = cbUserPreview;
    this.ivUserCover = ivUserCover;
    this.tvNickname = tvNickname;
    this.rootView0 = rootView0;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static UserListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build LayoutParams for the
    // top view. Its layout size attributes therefore take no effect until whoever adds it supplies
    // new ones.
    android.view.View root = inflater.inflate(R.layout.sb_view_user_list_item, null, false);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The three children are checked in order and the first null one ends the block with id naming
    // it. Example: a missing ivUserCover means tvNickname is never looked up.
    missingId: {
      id = R.id.cbUserPreview;
      android.widget.CheckBox cbUserPreview = (android.widget.CheckBox) ViewFinder.findChildViewById(root, id);
      if (cbUserPreview == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      com.sendbird.uikit.internal.ui.channels.ChannelCoverView ivUserCover = (com.sendbird.uikit.internal.ui.channels.ChannelCoverView) ViewFinder.findChildViewById(root, id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      android.widget.TextView tvNickname = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast comes only after the three children are found, so a root of another class throws
      // ClassCastException rather than the missing-view error.
      androidx.constraintlayout.widget.ConstraintLayout rootView0 = (androidx.constraintlayout.widget.ConstraintLayout) root;

      return new UserListItemBinding(rootView0,
          cbUserPreview, ivUserCover, tvNickname, rootView0);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
