/*
 * Binds the fourteen views of schedule_activity so that callers can fill them without repeated
 * lookups. A binding comes either from its own inflate methods or from bind on an already inflated
 * copy of the layout, which is how ScheduleDetailsBinding builds its meetingBinding. On both paths
 * bind casts the root to LinearLayout and the constructor looks up each view, throwing on the
 * first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of schedule_activity.
 */
public final class ScheduleActivityBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView activityName;
  public final ImageView ivActivityDateTime;
  public final TextView activityTime;
  public final ImageView ivActivityImage;
  public final ImageView ivLocationImage;
  public final TextView tvActivityLocation;
  public final ImageView ivSponsoredImage;
  public final TextView tvActivitySponsoredBy;
  public final TextView tvActivityDescription;
  public final TextView tvNotAttending;
  public final TextView tvActivityInstructionsLabel;
  public final TextView tvActivityInstructions;
  public final TextView tvActivityAssetsLabel;
  public final RecyclerView rvActivityAssets;

  /**
   * Every view is required. The first missing id throws, and the views after it are not looked up.
   */
  private ScheduleActivityBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.activityName = (TextView) find(rootView, R.id.activityName);
    this.ivActivityDateTime = (ImageView) find(rootView, R.id.ivActivityDateTime);
    this.activityTime = (TextView) find(rootView, R.id.activityTime);
    this.ivActivityImage = (ImageView) find(rootView, R.id.ivActivityImage);
    this.ivLocationImage = (ImageView) find(rootView, R.id.ivLocationImage);
    this.tvActivityLocation = (TextView) find(rootView, R.id.tvActivityLocation);
    this.ivSponsoredImage = (ImageView) find(rootView, R.id.ivSponsoredImage);
    this.tvActivitySponsoredBy = (TextView) find(rootView, R.id.tvActivitySponsoredBy);
    this.tvActivityDescription = (TextView) find(rootView, R.id.tvActivityDescription);
    this.tvNotAttending = (TextView) find(rootView, R.id.tvNotAttending);
    this.tvActivityInstructionsLabel = (TextView) find(rootView, R.id.tvActivityInstructionsLabel);
    this.tvActivityInstructions = (TextView) find(rootView, R.id.tvActivityInstructions);
    this.tvActivityAssetsLabel = (TextView) find(rootView, R.id.tvActivityAssetsLabel);
    this.rvActivityAssets = (RecyclerView) find(rootView, R.id.rvActivityAssets);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScheduleActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching keeps root as the layout's own LinearLayout; it is then added to
   * parent only on request. A true attachToParent with a null parent throws NullPointerException
   * at addView.
   */
  public static ScheduleActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ScheduleDetailsBinding calls this with the view found under its meetingBinding id. That view
   * must be a LinearLayout, or this cast throws ClassCastException.
   */
  public static ScheduleActivityBinding bind(View rootView) {
    return new ScheduleActivityBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // When this binding is nested, a failure here names the inner view's id, not the include's.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
