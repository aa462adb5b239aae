/*
 * Serves several small layouts through one class, each form marked by type: bind reads a row with
 * note and star icons (type 2), inflate builds an alert with an icon, a line image and a text
 * (type 3), and a further constructor takes a checkbox and a label (type 0). The generic fields
 * textInputLayout, binding and textInputLabel hold different widgets in each form, so callers must
 * know the type before casting them.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.norrovan.ap.ui.ActivitySelectionCheckbox;

import views.ViewFinder;

public final class MentionLimitAlertBinding implements ViewBinding {
  // Which layout this binding was created for: 0, 2 or 3
  public final int type;

  public final ConstraintLayout rootView;

  public final View textInputLayout;

  public final View binding;

  public final View textInputLabel;

  public MentionLimitAlertBinding(ConstraintLayout rootView, View textInputLayout, View binding,
      View textInputLabel, int type) {
    this.type = type;
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.binding = binding;
    this.textInputLabel = textInputLabel;
  }

  public static MentionLimitAlertBinding bind(View rootView) {
    // id always holds the ID being looked up, so when the chain stops it names the first view not
    // found. Example: if ivNote exists but ivStar does not, the chain ends with id equal to
    // R.id.ivStar.
    int id = R.id.ivNote;
    AppCompatImageView ivNote = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
    if (ivNote != null) {
      id = R.id.ivStar;
      AppCompatImageView ivStar = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivStar != null) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // The root is passed twice, so in type 2 rootView and textInputLayout are the same
        // ConstraintLayout.
        return new MentionLimitAlertBinding(constraintLayout, ivNote, ivStar, constraintLayout);
      }
    }
    // Turns the missing ID into its full resource name, of the form package:id/entry, so the
    // exception message names the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MentionLimitAlertBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is not attached; the
    // caller adds getRoot to a container itself.
    View root = inflater.inflate(R.layout.sb_view_mention_limit_alert, null, false);
    int id = R.id.ivIcon;
    ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(root, id);
    if (ivIcon != null) {
      id = R.id.ivRoofLine;
      ImageView ivRoofLine = (ImageView) ViewFinder.findChildViewById(root, id);
      if (ivRoofLine != null) {
        id = R.id.tvText;
        TextView tvText = (TextView) ViewFinder.findChildViewById(root, id);
        if (tvText != null) {
          // In type 3, textInputLayout holds the icon, binding the line image and textInputLabel
          // the text view.
          return new MentionLimitAlertBinding((ConstraintLayout) root, ivIcon, ivRoofLine, tvText, 3);
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The actions row (type 2, bound by bind): the note and star icons. */
  public final View getIvNote() {
    return binding;
  }

  public final View getIvStar() {
    return textInputLabel;
  }

  public final ConstraintLayout getRootLayout() {

    return rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public MentionLimitAlertBinding(ConstraintLayout rootView, AppCompatImageView binding,
      AppCompatImageView textInputLabel, ConstraintLayout textInputLayout) {
    type = 2;
    this.rootView = rootView;
    this.binding = binding;
    this.textInputLabel = textInputLabel;
    this.textInputLayout = textInputLayout;
  }

  public MentionLimitAlertBinding(ConstraintLayout rootView, ActivitySelectionCheckbox binding,
      ConstraintLayout textInputLayout, AppCompatTextView textInputLabel) {
    // Type 0 puts the checkbox in binding and the label in textInputLabel.
    type = 0;
    this.rootView = rootView;
    this.binding = binding;
    this.textInputLayout = textInputLayout;
    this.textInputLabel = textInputLabel;
  }
}
