/*
 * Gives typed access to the track session view: a track/topic header, the divider vDivider and the
 * agenda detail include under a LinearLayout root. bind resolves the direct children by id. It
 * wraps the header include with TrackTopicBinding.bind and the detail include with
 * AgendaDetailBinding.bindAgendaDetail, so one call builds the whole nested binding.
 * TrackSessionBinding reaches this class the same way from its card root.
 */
package agendabindings;

import agenda5.AgendaDetailBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/core_track_session_view.xml (written by hand, as Gradle would generate it). */
public final class CoreTrackSessionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TrackTopicBinding ilTrackTopicName;
  @NonNull
  public final View vDivider;
  @NonNull
  public final AgendaDetailBinding ilCoreAgendaView;

  private CoreTrackSessionViewBinding(@NonNull LinearLayout rootView, @NonNull TrackTopicBinding ilTrackTopicName, @NonNull View vDivider, @NonNull AgendaDetailBinding ilCoreAgendaView) {
    this.rootView = rootView;
    this.ilTrackTopicName = ilTrackTopicName;
    this.vDivider = vDivider;
    this.ilCoreAgendaView = ilCoreAgendaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreTrackSessionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreTrackSessionViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned root this view's LinearLayout; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.core_track_session_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreTrackSessionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ilTrackTopicName;
      View ilTrackTopicNameView = ViewBindings.findChildViewById(rootView, id);
      if (ilTrackTopicNameView == null) {
        break missingId;
      }
      // The header's own children are resolved here, before vDivider is looked up, so an inner
      // failure is reported first and under the inner id.
      TrackTopicBinding ilTrackTopicName = TrackTopicBinding.bind(ilTrackTopicNameView);
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }
      id = R.id.ilCoreAgendaView;
      // The detail include's root is checked here, so a missing include is reported as
      // ilCoreAgendaView; its inner views are left to bindAgendaDetail.
      View ilCoreAgendaViewView = ViewBindings.findChildViewById(rootView, id);
      if (ilCoreAgendaViewView == null) {
        break missingId;
      }
      AgendaDetailBinding ilCoreAgendaView = AgendaDetailBinding.bindAgendaDetail(ilCoreAgendaViewView);
      // Requires the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException.
      return new CoreTrackSessionViewBinding((LinearLayout) rootView, ilTrackTopicName, vDivider, ilCoreAgendaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
