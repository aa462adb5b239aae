/*
 * Keeps typed references to the views of a card row, among them a CardView, a selection image, an
 * arrow icon and five text views. Each reference is set once by the constructor and never changes,
 * and getRoot hands back the outer layout so the row can be attached as one view.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class CardItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final CardView cardView;

  public final ImageView ivViewTypeDialogSelected;

  public final AppCompatImageView arrowIcon;

  public final MaterialTextView cardViewChequeList;

  public final MaterialTextView textViewOne;

  public final MaterialTextView textViewTwo;

  public final MaterialTextView textViewThree;

  public final MaterialTextView textViewFour;

  /**
   * Stores each argument in the field of the same name without any check, so a null argument gives
   * a null field that fails only when that field is used.
   */
  public CardItemBinding(ConstraintLayout rootView, ConstraintLayout container,
      CardView cardView, ImageView ivViewTypeDialogSelected, AppCompatImageView arrowIcon,
      MaterialTextView cardViewChequeList, MaterialTextView textViewOne, MaterialTextView textViewTwo,
      MaterialTextView textViewThree, MaterialTextView textViewFour) {
    this.rootView = rootView;
    this.container = container;
    this.cardView = cardView;
    this.ivViewTypeDialogSelected = ivViewTypeDialogSelected;
    this.arrowIcon = arrowIcon;
    this.cardViewChequeList = cardViewChequeList;
    this.textViewOne = textViewOne;
    this.textViewTwo = textViewTwo;
    this.textViewThree = textViewThree;
    this.textViewFour = textViewFour;
  }

  /**
   * Returns rootView rather than container, so the outermost ConstraintLayout, not the inner one,
   * is the view to attach.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
