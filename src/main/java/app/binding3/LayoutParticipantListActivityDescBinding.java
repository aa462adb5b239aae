/*
 * Binds layout_participant_list_activity_desc, either inflated on its own or, through bind, as a
 * view already in another tree, such as the clActivityDesc of FragmentParticipantListHostBinding.
 * The constructor looks up nine child views with find in field order and casts each one. find
 * throws NullPointerException with the id's resource name at the first view missing. bind casts
 * the root to ConstraintLayout and does no lookup itself.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout_participant_list_activity_desc, the activity header of ParticipantListHostFragment with its counts.
 */
public final class LayoutParticipantListActivityDescBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final AppCompatImageView ivParticipantListBack;
  public final MaterialTextView tvActivityName;
  public final MaterialTextView tvDateTime;
  public final MaterialTextView tvLocation;
  public final ConstraintLayout clAttendedCount;
  public final MaterialTextView tvAttendedParticipantCount;
  public final MaterialTextView tvTotalParticipantCount;
  public final CardView cvSwapPager;
  public final AppCompatImageView ivPager;

  /**
   * Lookups search only below rootView with findChildViewById, so the same ids elsewhere in a
   * surrounding layout are not picked up.
   */
  private LayoutParticipantListActivityDescBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivParticipantListBack = (AppCompatImageView) find(rootView, R.id.ivParticipantListBack);
    this.tvActivityName = (MaterialTextView) find(rootView, R.id.tvActivityName);
    this.tvDateTime = (MaterialTextView) find(rootView, R.id.tvDateTime);
    this.tvLocation = (MaterialTextView) find(rootView, R.id.tvLocation);
    this.clAttendedCount = (ConstraintLayout) find(rootView, R.id.clAttendedCount);
    this.tvAttendedParticipantCount = (MaterialTextView) find(rootView, R.id.tvAttendedParticipantCount);
    this.tvTotalParticipantCount = (MaterialTextView) find(rootView, R.id.tvTotalParticipantCount);
    this.cvSwapPager = (CardView) find(rootView, R.id.cvSwapPager);
    this.ivPager = (AppCompatImageView) find(rootView, R.id.ivPager);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutParticipantListActivityDescBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutParticipantListActivityDescBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root joins parent through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_participant_list_activity_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutParticipantListActivityDescBinding bind(View rootView) {
    // A root of another type fails at this cast, and a view that is not this layout's root fails
    // at the first missing child.
    return new LayoutParticipantListActivityDescBinding((ConstraintLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
