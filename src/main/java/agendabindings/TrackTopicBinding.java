/*
 * Gives typed access to the track/topic header, which CoreMultiPartViewBinding and
 * CoreTrackSessionViewBinding bind as an include and which inflate can also build on its own. bind
 * resolves the track name and topic name text views under a LinearLayout root. The first missing
 * one throws a NullPointerException naming its id.
 */
package agendabindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/view_track_topic.xml (written by hand, as Gradle would generate it). */
public final class TrackTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvTrackName;
  @NonNull
  public final TextView tvTopicName;

  private TrackTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTrackName, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.tvTrackName = tvTrackName;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackTopicBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned root the header's own LinearLayout; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_track_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackTopicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so with both views missing only tvTrackName is reported.
    missingId: {
      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }
      id = R.id.tvTopicName;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }
      // When called from an enclosing binding, the include's root must itself be a LinearLayout,
      // or this cast throws ClassCastException.
      return new TrackTopicBinding((LinearLayout) rootView, tvTrackName, tvTopicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
