/*
 * Holds direct references to the views of a dialog with a title text, a scrollable body and
 * negative and positive buttons, so callers reach them without searching the view tree. Each
 * reference is fixed at construction from views the creator has already found in the inflated
 * layout.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for a two-button dialog whose title view is a text view and whose body sits in
 * a NestedScrollView.
 */
public final class ActionDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton negativeBtn;

  public final MaterialButton positiveBtn;

  public final MaterialTextView popupTitle;

  public final NestedScrollView textinputSwitcher;

  public ActionDialogBinding(ConstraintLayout rootView, MaterialButton negativeBtn,
      MaterialButton positiveBtn, MaterialTextView popupTitle, AppCompatImageView iconView,
      NestedScrollView textinputSwitcher, MaterialTextView textRename) {
    this.rootView = rootView;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.popupTitle = popupTitle;
    this.textinputSwitcher = textinputSwitcher;
  }

  /**
   * Returns the ConstraintLayout given to the constructor, so the dialog's top-level view is
   * always that layout, never the scroll body or either button.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
