/*
 * Gives typed access to the track session card, a MaterialCardView whose only direct reference is
 * the included core track session view. bind finds that include by id and delegates to
 * CoreTrackSessionViewBinding.bind, which binds the track/topic header and the agenda detail in
 * turn. One call therefore resolves the card's whole binding chain. A missing view at the levels
 * shown here stops it with a NullPointerException naming that view's id.
 */
package agendabindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout/item_agenda_track_session.xml (written by hand, as Gradle would generate it). */
public final class TrackSessionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;
  /**
   * The card's content is reached only through this nested binding, for example
   * ilCoreTrackSessionView.ilTrackTopicName.tvTrackName for the track name.
   */
  @NonNull
  public final CoreTrackSessionViewBinding ilCoreTrackSessionView;

  private TrackSessionBinding(@NonNull MaterialCardView rootView, @NonNull CoreTrackSessionViewBinding ilCoreTrackSessionView) {
    this.rootView = rootView;
    this.ilCoreTrackSessionView = ilCoreTrackSessionView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackSessionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the card is attached by hand below if asked.
    View root = inflater.inflate(R.layout.item_agenda_track_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackSessionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ilCoreTrackSessionView;
      View ilCoreTrackSessionViewView = ViewBindings.findChildViewById(rootView, id);
      if (ilCoreTrackSessionViewView == null) {
        break missingId;
      }
      // A failure inside the include surfaces here as the inner binding's exception, which names
      // the inner id rather than ilCoreTrackSessionView.
      CoreTrackSessionViewBinding ilCoreTrackSessionView = CoreTrackSessionViewBinding.bind(ilCoreTrackSessionViewView);
      // Requires the root passed to bind to be a MaterialCardView; any other type throws
      // ClassCastException.
      return new TrackSessionBinding((MaterialCardView) rootView, ilCoreTrackSessionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
