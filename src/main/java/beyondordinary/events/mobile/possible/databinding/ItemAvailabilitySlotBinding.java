/*
 * Binds a time-slot row: a check box and two text views, one for a count and one for an error
 * message. inflate leads to bind, which casts the root to LinearLayout. The constructor then finds
 * each id through find in field order.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_availability_slot.
 */
public final class ItemAvailabilitySlotBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final CheckBox cbSlot;
  public final TextView tvMeetingRepCount;
  public final TextView tvMeetingRepError;

  /**
   * The order is cbSlot, then tvMeetingRepCount, then tvMeetingRepError. The first of these the
   * layout lacks is the one named in the thrown exception.
   */
  private ItemAvailabilitySlotBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.cbSlot = (CheckBox) find(rootView, R.id.cbSlot);
    this.tvMeetingRepCount = (TextView) find(rootView, R.id.tvMeetingRepCount);
    this.tvMeetingRepError = (TextView) find(rootView, R.id.tvMeetingRepError);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not resolved until the row is placed in a
   * container.
   */
  public static ItemAvailabilitySlotBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is added to parent only when attachToParent is true, and then parent must not be null.
   */
  public static ItemAvailabilitySlotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_availability_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout fails at this cast.
   */
  public static ItemAvailabilitySlotBinding bind(View rootView) {
    return new ItemAvailabilitySlotBinding((LinearLayout) rootView);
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
