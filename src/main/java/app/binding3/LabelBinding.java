/*
 * Holds one text view inside a ConstraintLayout root and also exposes it under a header-title
 * name, so both names refer to the same widget and a change made through either one shows on
 * screen.
 */
package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class LabelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialTextView textAttachedCount;

  public LabelBinding(ConstraintLayout rootView, MaterialTextView textAttachedCount, int variant) {
    this.rootView = rootView;
    this.textAttachedCount = textAttachedCount;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** The text as a header cell names it. */
  public MaterialTextView getTvHeaderTitle() {
    return textAttachedCount;
  }
}
