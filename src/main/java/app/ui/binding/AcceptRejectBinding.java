/*
 * Holds the accept and reject views of one layout so callers reach them without repeated lookups.
 * bind(View) finds each required child under the given root and throws a NullPointerException
 * naming the resource of the first one it cannot find. Once all are found, it wraps them with
 * variant 0. The second constructor instead takes views already in hand and fixes variant at 1.
 * getRoot returns the stored ConstraintLayout whichever constructor built the object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with accept and reject containers, their buttons and a divider.
 */
public final class AcceptRejectBinding implements ViewBinding {
  /** Layout variant: 0 when created by {@link #bind(View)}, 1 for the other constructor. */
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptRadio;

  @NonNull
  public final View rejectContainer;

  @NonNull
  public final View acceptContainer;

  @NonNull
  public final TextView rejectRadio;

  @NonNull
  public final View divider;

  /**
   * Takes the variant from the caller; bind passes 0 here. Both containers share the type View and
   * both radios the type TextView, so swapped arguments still compile and would only show up as
   * wrong views at run time.
   */
  public AcceptRejectBinding(@NonNull ConstraintLayout rootView, @NonNull View acceptContainer,
      @NonNull View rejectContainer, @NonNull TextView acceptRadio, @NonNull TextView rejectRadio,
      @NonNull View divider, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.acceptContainer = acceptContainer;
    this.rejectContainer = rejectContainer;
    this.acceptRadio = acceptRadio;
    this.rejectRadio = rejectRadio;
    this.divider = divider;
  }

    /**
     * Checks the children in a fixed order: accept container, reject container, accept radio,
     * reject radio, divider; only the first absent one is reported. Each cast throws
     * ClassCastException when the found view has another class, and the final cast requires the
     * root itself to be a ConstraintLayout.
     */
    @NonNull
    public static AcceptRejectBinding bind(@NonNull View rootView) {

        LinearLayout acceptContainer = (LinearLayout) ViewFinder.find(rootView, R.id.llAcceptButtonContainer);
        if (acceptContainer == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.llAcceptButtonContainer));
        }

        LinearLayout rejectContainer = (LinearLayout) ViewFinder.find(rootView, R.id.llRejectButtonContainer);
        if (rejectContainer == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.llRejectButtonContainer));
        }

        MaterialRadioButton acceptRadio = (MaterialRadioButton) ViewFinder.find(rootView, R.id.mrbAccept);
        if (acceptRadio == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.mrbAccept));
        }

        MaterialRadioButton rejectRadio = (MaterialRadioButton) ViewFinder.find(rootView, R.id.mrbReject);
        if (rejectRadio == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.mrbReject));
        }

        AppCompatImageView divider = (AppCompatImageView) ViewFinder.find(rootView, R.id.vDivider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.vDivider));
        }

        return new AcceptRejectBinding((ConstraintLayout) rootView, acceptContainer, rejectContainer, 
            acceptRadio, rejectRadio, divider, 0);
    }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Lists the reject container before the accept container, the reverse of the other constructor,
   * and requires a ConstraintLayout reject container and a MaterialTextView reject radio.
   */
  public AcceptRejectBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rejectContainer,
      @NonNull LinearLayout acceptContainer, @NonNull TextView acceptRadio,
      @NonNull MaterialTextView rejectRadio, @NonNull View divider) {
    this.variant = 1;
    this.rootView = rootView;
    this.rejectContainer = rejectContainer;
    this.acceptContainer = acceptContainer;
    this.acceptRadio = acceptRadio;
    this.rejectRadio = rejectRadio;
    this.divider = divider;
  }
}
