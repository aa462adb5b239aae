/*
 * Gives typed access to the agenda section header. inflate builds a FrameLayout root from the
 * title layout, and bind resolves its one title TextView by id, the view that
 * AgendaTitleViewHolder writes the header text into. A missing title stops the bind with a
 * NullPointerException naming the id.
 */
package agendabindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_agenda_title.xml (written by hand, as Gradle would generate it). */
public final class AgendaTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final TextView tvTitle;

  private AgendaTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned root the header's own FrameLayout; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_agenda_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaTitleBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set, so the exception names the missing title view.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Requires the root passed to bind to be a FrameLayout; any other type throws
      // ClassCastException.
      return new AgendaTitleBinding((FrameLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
