/*
 * Wraps a ConstraintLayout root together with a header binding, a body and a description view.
 */
package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import agenda5.AgendaDetailBinding;

public final class CardLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Object headerBar;

  public final Object bodyContainer;

  public final View descriptionContainer;

  /**
   * The header arrives as an AgendaDetailBinding but, like the body, is stored as Object, so
   * reading headerBar or bodyContainer needs a cast back to the real type.
   */
  public CardLayoutBinding(ConstraintLayout rootView, AgendaDetailBinding headerBar, Object bodyContainer,
      View descriptionContainer, int variant) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.bodyContainer = bodyContainer;
    this.descriptionContainer = descriptionContainer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
