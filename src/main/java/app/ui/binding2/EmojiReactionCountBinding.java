/*
 * Wraps the emoji reaction count layout and exposes its LinearLayout root, emoji image and count
 * text as final fields. The static inflate method builds the layout and attaches it to the given
 * parent. It then looks up each required child in order, and either returns a complete binding or
 * throws, naming the first child that was absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class EmojiReactionCountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvCount;

  public EmojiReactionCountBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmoji,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiReactionCountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating with attachToRoot false and then calling addView attaches root to parent exactly
    // once, so callers must not add it again.
    View root = inflater.inflate(R.layout.sb_view_emoji_reaction_count_component, parent, false);
    parent.addView(root);
    int id;
    // id is written before each lookup, so after a break it still holds the failed ID; with
    // ivEmoji found but tvCount absent, the message names tvCount.
    missingId: {
      id = R.id.ivEmoji;
      ImageView ivEmoji = (ImageView) ViewFinder.findChildViewById(root, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) ViewFinder.findChildViewById(root, id);
      if (tvCount == null) {
        break missingId;
      }

      return new EmojiReactionCountBinding((LinearLayout) root, ivEmoji, tvCount);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
