/*
 * Gives typed access to the multi-part session view: a track/topic header, a divider and the
 * container meant for the parts, all under a LinearLayout root. The header is an include, so bind
 * finds its root by id and hands it to TrackTopicBinding.bind. That resolves the nested text views
 * in the same pass, and they fail the same way. One bind call thus covers two levels, and a
 * missing view at either level stops it with an exception.
 */
package agendabindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/core_multi_part_view.xml (written by hand, as Gradle would generate it). */
public final class CoreMultiPartViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TrackTopicBinding ilTrackTopicName;
  @NonNull
  public final View divider;
  /**
   * Only referenced here; this binding adds no part views to it.
   */
  @NonNull
  public final LinearLayout llPartsContainer;

  private CoreMultiPartViewBinding(@NonNull LinearLayout rootView, @NonNull TrackTopicBinding ilTrackTopicName, @NonNull View divider, @NonNull LinearLayout llPartsContainer) {
    this.rootView = rootView;
    this.ilTrackTopicName = ilTrackTopicName;
    this.divider = divider;
    this.llPartsContainer = llPartsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreMultiPartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreMultiPartViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.core_multi_part_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreMultiPartViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ilTrackTopicName;
      View ilTrackTopicNameView = ViewBindings.findChildViewById(rootView, id);
      if (ilTrackTopicNameView == null) {
        break missingId;
      }
      // Runs before the divider lookup, so a view missing inside the include throws from
      // TrackTopicBinding.bind with the inner id, even when the divider is missing too.
      TrackTopicBinding ilTrackTopicName = TrackTopicBinding.bind(ilTrackTopicNameView);
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.llPartsContainer;
      LinearLayout llPartsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPartsContainer == null) {
        break missingId;
      }
      // Requires the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException.
      return new CoreMultiPartViewBinding((LinearLayout) rootView, ilTrackTopicName, divider, llPartsContainer);
    }
    // Reached only by a break; id names the first missing direct child of this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
