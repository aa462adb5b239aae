/*
 * Holds the three views of an event list row: the event name, a date icon and the programme
 * timeline. inflate builds the row and hands its root to bind, which finds each view by id and
 * returns the binding only when all three are present.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_event.xml (written by hand, as Gradle would generate it). */
public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvEventName;
  @NonNull
  public final ImageView ivDateIcon;
  @NonNull
  public final TextView tvProgramTimeline;

  private ItemEventBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEventName, @NonNull ImageView ivDateIcon, @NonNull TextView tvProgramTimeline) {
    this.rootView = rootView;
    this.tvEventName = tvEventName;
    this.ivDateIcon = ivDateIcon;
    this.tvProgramTimeline = tvProgramTimeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the row itself. It is added to parent below only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it holds the id of the first missing view,
    // which becomes the exception's resource name.
    missingId: {
      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }
      id = R.id.ivDateIcon;
      ImageView ivDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDateIcon == null) {
        break missingId;
      }
      id = R.id.tvProgramTimeline;
      TextView tvProgramTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTimeline == null) {
        break missingId;
      }
      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new ItemEventBinding((LinearLayout) rootView, tvEventName, ivDateIcon, tvProgramTimeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
