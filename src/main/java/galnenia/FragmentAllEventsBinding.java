/*
 * Holds the root LinearLayout and three child views of the all-events layout, found by id. Callers
 * get an instance from inflate, or from bind on a view that is already inflated; bind checks each
 * required child in turn and throws if one is absent.
 */
package galnenia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/fragment_all_events.xml (written by hand, as Gradle would generate it). */
public final class FragmentAllEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivProfileImage;
  @NonNull
  public final TextView tvRegName;
  @NonNull
  public final RecyclerView rvAllEvents;

  private FragmentAllEventsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfileImage, @NonNull TextView tvRegName, @NonNull RecyclerView rvAllEvents) {
    this.rootView = rootView;
    this.ivProfileImage = ivProfileImage;
    this.tvRegName = tvRegName;
    this.rvAllEvents = rvAllEvents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllEventsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root takes its layout params from parent, then adds it
    // only when asked; attachToParent true with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_all_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllEventsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first absent child's id; the
    // block returns only when all three children are found.
    missingId: {
      id = R.id.ivProfileImage;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }
      id = R.id.tvRegName;
      TextView tvRegName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegName == null) {
        break missingId;
      }
      id = R.id.rvAllEvents;
      RecyclerView rvAllEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvAllEvents == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new FragmentAllEventsBinding((LinearLayout) rootView, ivProfileImage, tvRegName, rvAllEvents);
    }
    // getResourceName turns the id into its full name, package:id/rvAllEvents for example, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
