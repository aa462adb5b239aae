/*
 * Holds direct references to the views of a card dialog layout, including a nested
 * LocationBinding, and returns the root ConstraintLayout from getRoot. It is filled only through
 * its constructor.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.norrovan.base.PradarshanItalicTextView;

import app.binding2.LocationBinding;

public final class CardLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PradarshanItalicTextView bodyText;

  @NonNull
  public final LinearLayout progressRow;

  @NonNull
  public final PradarshanItalicTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding for an included layout, stored as given.
   */
  @NonNull
  public final LocationBinding inner;

  @NonNull
  public final SpinKitView spinner;

  /**
   * Fields are assigned by argument position, not by parameter name. The second argument is stored
   * as positiveButton and the third as negativeButton. The sixth becomes inner, the seventh
   * progressRow and the eighth spinner, while the last two are the title and body texts.
   */
  public CardLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton,
      @NonNull ConstraintLayout cardContainer, @NonNull CardView bgView,
      @NonNull LocationBinding dialogContainer, @NonNull LinearLayout positiveButton1,
      @NonNull SpinKitView layoutContainer, @NonNull RecyclerView recyclerView,
      @NonNull PradarshanItalicTextView titleCard, @NonNull PradarshanItalicTextView bodyCard) {
    this.root = root;
    this.positiveButton = negativeButton;
    this.negativeButton = positiveButton;
    this.recyclerView = recyclerView;
    this.cardView = bgView;
    this.bodyText = bodyCard;
    this.progressRow = positiveButton1;
    this.titleText = titleCard;
    this.contentLayout = cardContainer;
    this.inner = dialogContainer;
    this.spinner = layoutContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
