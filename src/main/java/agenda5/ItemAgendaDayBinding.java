/*
 * Gives typed access to the day-strip cell that AgendaAdapter inflates for each day. inflate
 * builds a LinearLayout root, and bind resolves its three text views (day of week, day of month,
 * month) by id. The first missing one throws a NullPointerException that names its id.
 */
package agenda5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_agenda_day.xml (written by hand, as Gradle would generate it). */
public final class ItemAgendaDayBinding implements ViewBinding {
  /**
   * getRoot returns this view; AgendaAdapter's holder passes it to RecyclerView.ViewHolder and
   * sets its clicks and selected state.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvDayOfWeek;
  @NonNull
  public final TextView tvDayOfMonth;
  @NonNull
  public final TextView tvMonth;

  private ItemAgendaDayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDayOfWeek, @NonNull TextView tvDayOfMonth, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.tvDayOfWeek = tvDayOfWeek;
    this.tvDayOfMonth = tvDayOfMonth;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendaDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaDayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps the returned root the cell's own LinearLayout
    // even when attachToParent is true.
    View root = inflater.inflate(R.layout.item_agenda_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaDayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id for the message built after the
    // block.
    missingId: {
      id = R.id.tvDayOfWeek;
      TextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek == null) {
        break missingId;
      }
      id = R.id.tvDayOfMonth;
      TextView tvDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfMonth == null) {
        break missingId;
      }
      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }
      // Requires the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemAgendaDayBinding((LinearLayout) rootView, tvDayOfWeek, tvDayOfMonth, tvMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
