/*
 * Binds a speaker item made of two included sub-layouts, a participant view and an actions block,
 * each wrapped by its own binding class. Both inflate overloads reach bind, which finds each
 * include by id, passes it to that class's bind, and builds the instance only after both are
 * found. A missing include raises a NullPointerException naming it.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding2.ParticipantViewBinding;
import app.binding3.MentionLimitAlertBinding;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_speaker.xml (written by hand, as Gradle would generate it). */
public final class ItemSpeakerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ParticipantViewBinding siItem;
  @NonNull
  public final MentionLimitAlertBinding ilActions;

  private ItemSpeakerBinding(@NonNull ConstraintLayout rootView, @NonNull ParticipantViewBinding siItem, @NonNull MentionLimitAlertBinding ilActions) {
    this.rootView = rootView;
    this.siItem = siItem;
    this.ilActions = ilActions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the include that was missing. If
    // siItem is absent, the ilActions lookup never runs and the message names siItem.
    missingId: {
      id = R.id.siItem;
      View siItemView = ViewBindings.findChildViewById(rootView, id);
      if (siItemView == null) {
        break missingId;
      }
      // The participant binding is built before the second lookup, so its bind runs even when
      // ilActions turns out to be missing.
      ParticipantViewBinding siItem = ParticipantViewBinding.bind(siItemView);
      id = R.id.ilActions;
      View ilActionsView = ViewBindings.findChildViewById(rootView, id);
      if (ilActionsView == null) {
        break missingId;
      }
      MentionLimitAlertBinding ilActions = MentionLimitAlertBinding.bind(ilActionsView);
      return new ItemSpeakerBinding((ConstraintLayout) rootView, siItem, ilActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
