/*
 * Gives typed access to an item layout rooted either at a ConstraintLayout (variant 0, built by
 * bind) or at a MaterialCardView (variant 1, built by the second constructor). The two shapes
 * share the same generic fields, so what a field holds depends on the variant. getRoot picks the
 * container or the card accordingly. The named getters cast those shared fields back to the
 * variant-0 types.
 */
package ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ui.binding.AnswerItemBinding;
import beyondordinary.events.mobile.possible.R;
import views.ViewFinder;

public final class MessageBinding implements ViewBinding {
  // 0: rooted at the container layout, 1: rooted at the card
  public final int variant;

  @NonNull
  public final View barrier;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View button;

  /**
   * Typed as Object because it stores an AnswerItemBinding in variant 0 but the root
   * MaterialCardView in variant 1.
   */
  @NonNull
  public final Object card;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final View cardEnd;

  @NonNull
  public final ConstraintLayout container;

  /**
   * In variant 0, root becomes container and the nested binding goes into card. The three images
   * fill barrier, cardEnd and imageView in that order.
   */
  public MessageBinding(@NonNull ConstraintLayout root, @NonNull AnswerItemBinding view,
      @NonNull ImageView answerIdBarrier, @NonNull ImageView centralDivider,
      @NonNull ImageView startCircle, @NonNull RecyclerView bottomBar,
      @NonNull MaterialTextView centerText) {
    this.variant = 0;
    this.card = view;
    this.barrier = answerIdBarrier;
    this.cardEnd = centralDivider;
    this.imageView = startCircle;
    this.button = bottomBar;
    this.textView = centerText;
    this.container = root;
  }

  /**
   * In variant 1, the card itself is the root, and container is a separate inner layout.
   */
  public MessageBinding(@NonNull MaterialCardView rootView, @NonNull Barrier appbarDivider,
      @NonNull MaterialCardView gradientView, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView ivLogo, @NonNull MaterialButton ivSettings,
      @NonNull MaterialTextView tvWelcome) {
    this.variant = 1;
    this.card = rootView;
    this.barrier = appbarDivider;
    this.cardEnd = gradientView;
    this.container = container;
    this.imageView = ivLogo;
    this.button = ivSettings;
    this.textView = tvWelcome;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (variant) {
      case 0:
        return container;
      default:
        return (MaterialCardView) card;
    }
  }

  /** Variant 0 from layout/item_product_profile.xml; the getters below name its views by id. */
  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // The order must match the constructor arguments. Index 0 is an included layout bound through
    // AnswerItemBinding.bind, indexes 1 to 3 are images, 4 is the list and 5 is the product name.
    int[] ids = {R.id.iDescription, R.id.ivDelete, R.id.ivEdit, R.id.ivProductImage, R.id.rvOtherDetails,
        R.id.tvProductName};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new MessageBinding((ConstraintLayout) rootView, AnswerItemBinding.bind(views[0]),
        (ImageView) views[1], (ImageView) views[2], (ImageView) views[3], (RecyclerView) views[4],
        (MaterialTextView) views[5]);
  }

  /**
   * These getters assume a variant-0 binding. On a variant-1 binding, the casts of card, barrier,
   * cardEnd and button would throw ClassCastException.
   */
  @NonNull public AnswerItemBinding getIDescription() { return (AnswerItemBinding) card; }
  @NonNull public ImageView getIvDelete() { return (ImageView) barrier; }
  @NonNull public ImageView getIvEdit() { return (ImageView) cardEnd; }
  @NonNull public ImageView getIvProductImage() { return imageView; }
  @NonNull public RecyclerView getRvOtherDetails() { return (RecyclerView) button; }
  @NonNull public MaterialTextView getTvProductName() { return textView; }
}
