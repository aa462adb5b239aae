/*
 * Pairs a ConstraintLayout root supplied by the caller with one TextView. There is no inflate
 * here, so the caller must find both views itself, and getRoot returns the stored root.
 */
package app.ui.binding2;

public final class ConstraintTextBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView textView;

  public ConstraintTextBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }
}
