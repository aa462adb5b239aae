/*
 * Binds the dashboard program view: an image, the program's name and location, a close-timeline
 * label, a loading view and the timeline list with its two containers. bind finds all eight
 * children first, inside a labeled block, recording the id it is about to search before each
 * lookup. Each success falls through to the next lookup, and the constructor runs only when all
 * eight were found. The first null breaks out of the block with id still naming the missing view,
 * and its resource name goes into the thrown NullPointerException. The constructor only stores
 * views it is given and does no lookups of its own.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.shimmer.PradarshanLoadingView;

/** View binding of layout/dashboard_program_view.xml (written by hand, as Gradle would generate it). */
public final class DashboardProgramViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivImage;
  @NonNull
  public final TextView tvProgramName;
  @NonNull
  public final TextView tvProgramLocation;
  @NonNull
  public final TextView tvCloseProgramTimeline;
  @NonNull
  public final PradarshanLoadingView pLoadingView;
  @NonNull
  public final LinearLayout rlProgramTimelineContainerStateContainer;
  @NonNull
  public final FrameLayout flRecyclerContainer;
  @NonNull
  public final RecyclerView rvTimeline;

  /**
   * Stores views already found and checked by bind, so the non-null guarantee rests on bind being
   * the only caller.
   */
  private DashboardProgramViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvProgramName, @NonNull TextView tvProgramLocation, @NonNull TextView tvCloseProgramTimeline, @NonNull PradarshanLoadingView pLoadingView, @NonNull LinearLayout rlProgramTimelineContainerStateContainer, @NonNull FrameLayout flRecyclerContainer, @NonNull RecyclerView rvTimeline) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvProgramName = tvProgramName;
    this.tvProgramLocation = tvProgramLocation;
    this.tvCloseProgramTimeline = tvCloseProgramTimeline;
    this.pLoadingView = pLoadingView;
    this.rlProgramTimelineContainerStateContainer = rlProgramTimelineContainerStateContainer;
    this.flRecyclerContainer = flRecyclerContainer;
    this.rvTimeline = rvTimeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardProgramViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardProgramViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added afterwards when asked; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_program_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardProgramViewBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id of the view that was
    // not found.
    int id;
    // break missingId jumps past the return to the throw below, giving each lookup an early exit
    // without nested ifs.
    missingId: {
      // Example: if ivImage and tvProgramName are found but tvProgramLocation is not, id ends as
      // R.id.tvProgramLocation and the message names that resource.
      id = R.id.ivImage;
      // The generic lookup casts to the declared type on assignment, so a view of another type
      // under this id throws ClassCastException instead of breaking out.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }
      id = R.id.tvProgramLocation;
      TextView tvProgramLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramLocation == null) {
        break missingId;
      }
      id = R.id.tvCloseProgramTimeline;
      TextView tvCloseProgramTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseProgramTimeline == null) {
        break missingId;
      }
      id = R.id.pLoadingView;
      PradarshanLoadingView pLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pLoadingView == null) {
        break missingId;
      }
      id = R.id.rlProgramTimelineContainerStateContainer;
      LinearLayout rlProgramTimelineContainerStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgramTimelineContainerStateContainer == null) {
        break missingId;
      }
      id = R.id.flRecyclerContainer;
      FrameLayout flRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRecyclerContainer == null) {
        break missingId;
      }
      id = R.id.rvTimeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeeded; the root cast expects the layout's root to
      // be a LinearLayout.
      return new DashboardProgramViewBinding((LinearLayout) rootView, ivImage, tvProgramName, tvProgramLocation, tvCloseProgramTimeline, pLoadingView, rlProgramTimelineContainerStateContainer, flRecyclerContainer, rvTimeline);
    }
    // Turns the recorded id into its resource name so the message names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
