/*
 * Holds the views of a form input field: the edit text plus its title, subtitle, label, hint,
 * helper and error texts, under a ConstraintLayout root that getRoot returns.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class FormInputBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final AppCompatEditText input;
  public final TextView hintText;
  public final AppCompatTextView titleText;
  public final AppCompatTextView subtitleText;
  public final TextView errorText;
  public final TextView helperText;
  public final MaterialTextView labelText;

  /**
   * Stores references only. Callers must find and pass the views themselves, and nothing here
   * checks them for null.
   */
  public FormInputBinding(
      final ConstraintLayout root,
      final AppCompatEditText input,
      final TextView hintText,
      final AppCompatTextView titleText,
      final AppCompatTextView subtitleText,
      final TextView errorText,
      final TextView helperText,
      final MaterialTextView labelText) {
    this.root = root;
    this.input = input;
    this.hintText = hintText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.errorText = errorText;
    this.helperText = helperText;
    this.labelText = labelText;
  }

  @Override
  public View getRoot() {
    return root;
  }

}
