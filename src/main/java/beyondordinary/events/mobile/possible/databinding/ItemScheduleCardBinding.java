/*
 * Binds one schedule card with its time, title, subtitle and status texts. Inflation routes
 * through bind, which casts the root to LinearLayout. The constructor then resolves the four text
 * views through find, which throws with the id's resource name on the first one absent, so a built
 * binding holds all four.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_schedule_card.
 */
public final class ItemScheduleCardBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvTime;
  public final TextView tvTitle;
  public final TextView tvSubtitle;
  public final TextView tvStatus;

  private ItemScheduleCardBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tvTime = (TextView) find(rootView, R.id.tvTime);
    this.tvTitle = (TextView) find(rootView, R.id.tvTitle);
    this.tvSubtitle = (TextView) find(rootView, R.id.tvSubtitle);
    this.tvStatus = (TextView) find(rootView, R.id.tvStatus);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemScheduleCardBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the card comes back detached and its root layout
    // params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  public static ItemScheduleCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_card, parent, false);
    // The root is added only here, because the inflate call above always passes false for
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemScheduleCardBinding bind(View rootView) {
    return new ItemScheduleCardBinding((LinearLayout) rootView);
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
