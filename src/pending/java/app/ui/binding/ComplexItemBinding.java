/*
 * Gathers the views of one item layout. headerBinding, detailBinding and actionBinding are each
 * held as a nested binding, alongside two images, a LinearLayout, an inner ConstraintLayout, a
 * card and four text views. The class does no lookups itself; the constructor takes every part
 * already built, so callers must bind the nested layouts first. getRoot returns the outer
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with a ConstraintLayout root that holds three nested bindings and further views.
 */
public final class ComplexItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ParticipantBinding headerBinding;

  @NonNull
  public final AppCompatImageView ivLeading;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final EmojiReactionUserListBinding detailBinding;

  @NonNull
  public final MessageDateTimeBinding actionBinding;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivTrailing;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView tvSubtitle, tvTime, tvStatus;

  /**
   * Takes the nested bindings first and the four MaterialTextViews last, in title, subtitle, time,
   * status order. All four share a type, as do the leading and trailing images, so a misordered
   * call compiles and only shows as wrong content.
   */
  public ComplexItemBinding(@NonNull ConstraintLayout root,
                            @NonNull ParticipantBinding headerBinding,
                            @NonNull EmojiReactionUserListBinding detailBinding,
                            @NonNull MessageDateTimeBinding actionBinding,
                            @NonNull AppCompatImageView ivLeading,
                            @NonNull AppCompatImageView ivTrailing,
                            @NonNull LinearLayout llActions,
                            @NonNull ConstraintLayout clContent,
                            @NonNull MaterialCardView cardView,
                            @NonNull MaterialTextView tvTitle,
                            @NonNull MaterialTextView tvSubtitle,
                            @NonNull MaterialTextView tvTime,
                            @NonNull MaterialTextView tvStatus) {
    this.rootLayout = root;
    this.headerBinding = headerBinding;
    this.detailBinding = detailBinding;
    this.actionBinding = actionBinding;
    this.ivLeading = ivLeading;
    this.ivTrailing = ivTrailing;
    this.llActions = llActions;
    this.clContent = clContent;
    this.cardView = cardView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the root layout of the binding.
   */
  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
