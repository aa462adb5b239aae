/*
 * Holds a launch view and company, name and position views under a ConstraintLayout. bind(View)
 * finds five required children in order and throws a NullPointerException naming the first missing
 * id. It then builds the object through the constructor typed for text views; getRoot returns the
 * stored layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.PradarshanTextView;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ParticipantBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * These fields are typed View because one constructor stores a CardView and ImageViews here and
   * the other an AppCompatImageView and text views.
   */
  @NonNull
  public final View ivLaunch;

  @NonNull
  public final View tvCompany;

  @NonNull
  public final View tvNamePrimaryParticipant;

  @NonNull
  public final View tvPosition;

    /**
     * Takes tvPosition before tvNamePrimaryParticipant, the reverse of the other constructor; the
     * last three parameters are all ImageView, so a swap compiles unnoticed.
     */
    public ParticipantBinding(@NonNull ConstraintLayout rootLayout,@NonNull CardView ivLaunch,@NonNull ImageView tvCompany,@NonNull ImageView tvPosition,@NonNull ImageView tvNamePrimaryParticipant) {
        this.rootLayout = rootLayout;
        this.ivLaunch = ivLaunch;
        this.tvCompany = tvCompany;
        this.tvPosition = tvPosition;
        this.tvNamePrimaryParticipant = tvNamePrimaryParticipant;
    }

    @NonNull
    public static ParticipantBinding bind(@NonNull View rootView) {

        // Each lookup is cast straight to the expected class, so a child of another class throws
        // ClassCastException before the null check is reached.
        AppCompatImageView ivLaunch = (AppCompatImageView) ViewFinder.find(rootView, R.id.ivLaunch);
        if (ivLaunch == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.ivLaunch));
        }

        // A layout lacking the name container makes bind throw like any other missing child.
        ConstraintLayout llPrimaryParticipantNameContainer = (ConstraintLayout) ViewFinder.find(rootView, R.id.llPrimaryParticipantNameContainer);
        if (llPrimaryParticipantNameContainer == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.llPrimaryParticipantNameContainer));
        }

        MaterialTextView tvCompany = (MaterialTextView) ViewFinder.find(rootView, R.id.tvCompany);
        if (tvCompany == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.tvCompany));
        }

        PradarshanTextView tvNamePrimaryParticipant = (PradarshanTextView) ViewFinder.find(rootView, R.id.tvNamePrimaryParticipant);
        if (tvNamePrimaryParticipant == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.tvNamePrimaryParticipant));
        }

        MaterialTextView tvPosition = (MaterialTextView) ViewFinder.find(rootView, R.id.tvPosition);
        if (tvPosition == null) {
            throw new NullPointerException("Missing required view with ID: " 
                + rootView.getResources().getResourceName(R.id.tvPosition));
        }

        // The AppCompatImageView second argument rules out the CardView constructor, so this call
        // reaches the one declared last, with the name before the position.
        return new ParticipantBinding((ConstraintLayout) rootView, ivLaunch, tvCompany, 
            tvNamePrimaryParticipant, tvPosition);
    }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

    /**
     * Stores the name text before the position, matching the order bind passes them.
     */
    public ParticipantBinding(@NonNull ConstraintLayout rootLayout,@NonNull AppCompatImageView ivLaunch,@NonNull MaterialTextView tvCompany,@NonNull PradarshanTextView tvNamePrimaryParticipant,@NonNull MaterialTextView tvPosition) {
        this.rootLayout = rootLayout;
        this.ivLaunch = ivLaunch;
        this.tvCompany = tvCompany;
        this.tvNamePrimaryParticipant = tvNamePrimaryParticipant;
        this.tvPosition = tvPosition;
    }
}
