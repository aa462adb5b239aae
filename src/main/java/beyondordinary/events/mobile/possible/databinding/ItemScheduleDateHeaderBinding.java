/*
 * Binds a schedule date header whose only child is the date text. Both inflate overloads end in
 * bind, which casts the root to LinearLayout and passes it to the constructor. The constructor
 * resolves tvDate through find.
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
 * Views of item_schedule_date_header.
 */
public final class ItemScheduleDateHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvDate;

  private ItemScheduleDateHeaderBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // If the layout has no tvDate, find throws a NullPointerException naming it, so tvDate is
    // never null in a constructed binding.
    this.tvDate = (TextView) find(rootView, R.id.tvDate);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemScheduleDateHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemScheduleDateHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemScheduleDateHeaderBinding bind(View rootView) {
    // A root that is not a LinearLayout fails this cast before tvDate is looked up.
    return new ItemScheduleDateHeaderBinding((LinearLayout) rootView);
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
