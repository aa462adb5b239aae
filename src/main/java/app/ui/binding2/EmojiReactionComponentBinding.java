/*
 * Binds the emoji reaction layout, giving typed access to an empty view, the emoji image and the
 * count text. inflate inflates the layout, adds it to the parent and resolves the three children
 * in order. If one is absent, it throws a NullPointerException that carries that child's resource
 * name. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding2;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class EmojiReactionComponentBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.view.View empty;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivEmoji;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvCount;

  public EmojiReactionComponentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.view.View empty,
      @androidx.annotation.NonNull android.widget.ImageView ivEmoji,
      @androidx.annotation.NonNull android.widget.TextView tvCount) {
    this.rootView = rootView;
    this.empty = empty;
    this.ivEmoji = ivEmoji;
    this.tvCount = tvCount;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static EmojiReactionComponentBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // Inflating against the parent with attachToRoot false lets the parent's LayoutParams apply to
    // the root, and addView then attaches it. This happens before any check, so a failure still
    // leaves the view inside the parent.
    android.view.View root = inflater.inflate(R.layout.sb_view_emoji_reaction_component, parent, false);
    parent.addView(root);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty;
      // There is no cast here because the empty child is stored as a plain View, so any view class
      // under this ID passes.
      android.view.View empty = ViewFinder.findChildViewById(root, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      android.widget.ImageView ivEmoji = (android.widget.ImageView) ViewFinder.findChildViewById(root, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.tvCount;
      android.widget.TextView tvCount = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvCount == null) {
        break missingId;
      }

      return new EmojiReactionComponentBinding((androidx.constraintlayout.widget.ConstraintLayout) root,
          empty, ivEmoji, tvCount);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
