/*
 * Keeps a thumb-up image and two text views under a root whose concrete class depends on the
 * layout variant. bind(View) looks up the three children and throws a NullPointerException naming
 * the first missing id. It then hands them to the four-argument constructor, which sets variant 5.
 * getRoot and getContentWrapper switch on variant to cast the stored root, or for variant 2 the
 * thumb-up view, to a specific class.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by several layouts; {@link #variant} tells which one it holds.
 */
public final class InboundReasonBinding implements ViewBinding {
  /** Layout variant of this binding; selects the root type in {@link #getRoot()}. */
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  /**
   * Typed View because the constructors store either an AppCompatImageView or a plain View here.
   */
  @NonNull
  public final View ivThumbUp;

  @NonNull
  public final View tvExhibitorInterest;
  @NonNull
  public final View tvMySelectionReason;

  public InboundReasonBinding(@NonNull ViewGroup rootView, @NonNull AppCompatImageView ivThumbUp,
      @NonNull ViewGroup tvMySelectionReason, @NonNull MaterialTextView tvExhibitorInterest, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivThumbUp = ivThumbUp;
    this.tvMySelectionReason = tvMySelectionReason;
    this.tvExhibitorInterest = tvExhibitorInterest;
  }

  @NonNull
  public static InboundReasonBinding bind(@NonNull View rootView) {

    AppCompatImageView ivThumbUp = (AppCompatImageView) ViewFinder.find(rootView, R.id.ivThumbUp);
    if (ivThumbUp == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivThumbUp));
    }

    MaterialTextView tvExhibitorInterest = (MaterialTextView) ViewFinder.find(rootView, R.id.tvExhibitorInterest);
    if (tvExhibitorInterest == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvExhibitorInterest));
    }

    MaterialTextView tvMySelectionReason = (MaterialTextView) ViewFinder.find(rootView, R.id.tvMySelectionReason);
    if (tvMySelectionReason == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMySelectionReason));
    }

    // The argument types (ConstraintLayout, AppCompatImageView, MaterialTextView,
    // MaterialTextView) select the four-argument constructor, so a bound object always has variant
    // 5 and getRoot takes its default branch.
    return new InboundReasonBinding((ConstraintLayout) rootView, ivThumbUp, tvExhibitorInterest, tvMySelectionReason);
  }

  @NonNull
  public ConstraintLayout getContentWrapper() {
    // Every branch casts the same field to ConstraintLayout, so a root of another class throws
    // ClassCastException whatever the variant.
    switch (variant) {
      case 1:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @NonNull
  @Override
  public View getRoot() {
    // Variants 0 and 4 return the root as LinearLayout or MaterialCardView, variant 2 returns
    // ivThumbUp cast to FrameLayout instead of the root, and every other value goes through
    // getContentWrapper. A variant-2 binding therefore needs a FrameLayout in ivThumbUp, which
    // only the constructor taking a plain View for it can accept.
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return getContentWrapper();
      case 2:
        return (FrameLayout) ivThumbUp;
      case 3:
        return getContentWrapper();
      case 4:
        return (MaterialCardView) rootView;
      default:
        return getContentWrapper();
    }
  }

  /**
   * Orders the reason container before the interest text and puts the thumb-up view last, unlike
   * the first constructor; rootView must be a ConstraintLayout here.
   */
  public InboundReasonBinding(@NonNull ConstraintLayout rootView, @NonNull ViewGroup tvMySelectionReason,
      @NonNull MaterialTextView tvExhibitorInterest, @NonNull View ivThumbUp, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.tvMySelectionReason = tvMySelectionReason;
    this.tvExhibitorInterest = tvExhibitorInterest;
    this.ivThumbUp = ivThumbUp;
  }

  public InboundReasonBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivThumbUp, @NonNull MaterialTextView tvExhibitorInterest, @NonNull MaterialTextView tvMySelectionReason) {
    this.variant = 5;
    this.rootView = rootView;
    this.ivThumbUp = ivThumbUp;
    this.tvExhibitorInterest = tvExhibitorInterest;
    this.tvMySelectionReason = tvMySelectionReason;
  }

  /** The "has shown interest" line above the reason, as the exhibitor rows name it. */
  @NonNull
  public android.widget.TextView getReasonText() {
    // Every constructor takes a MaterialTextView for this field, so the cast to TextView holds.
    return (android.widget.TextView) tvExhibitorInterest;
  }
}
