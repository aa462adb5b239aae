/*
 * Binds the item_agenda_session layout: a MaterialCardView root whose one required child is an
 * included layout, exposed as an AgendaDetailBinding. inflate inflates the card, attaches it only
 * when asked, and passes the root to bind. bind finds the included view and wraps it through
 * AgendaDetailBinding.bindAgendaDetail.
 */
package cardbindings;

import agenda5.AgendaDetailBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout/item_agenda_session.xml (written by hand, as Gradle would generate it). */
public final class SessionCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;
  /**
   * The included layout's binding, through which the views inside it are reached.
   */
  @NonNull
  public final AgendaDetailBinding ilCoreAgendaView;

  private SessionCardBinding(@NonNull MaterialCardView rootView, @NonNull AgendaDetailBinding ilCoreAgendaView) {
    this.rootView = rootView;
    this.ilCoreAgendaView = ilCoreAgendaView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params; the card is added below when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_agenda_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ilCoreAgendaView;
      View ilCoreAgendaViewView = ViewBindings.findChildViewById(rootView, id);
      if (ilCoreAgendaViewView == null) {
        break missingId;
      }
      // The included view is found as a plain View first, then bound by
      // AgendaDetailBinding.bindAgendaDetail.
      AgendaDetailBinding ilCoreAgendaView = AgendaDetailBinding.bindAgendaDetail(ilCoreAgendaViewView);
      return new SessionCardBinding((MaterialCardView) rootView, ilCoreAgendaView);
    }
    // Reached only when ilCoreAgendaView was not found; the message ends with a resource name
    // ending in id/ilCoreAgendaView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
