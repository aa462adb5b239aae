/*
 * Inflates item_attendee and looks up its views once, in the constructor, so an adapter reads them
 * as final fields instead of searching the tree on each bind. Lookups use plain findViewById,
 * which returns null for an id the layout lacks; no missing-view error is raised here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import app.binding2.ParticipantViewBinding;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_attendee, an attendee row of the attendee list: the participant view, and the note
 * (errorImage) and bookmark (errorText) icons, under the names the list's adapter reads.
 */
public final class AttendeeItemBinding implements ViewBinding {
  public final LinearLayout container;
  public final ParticipantViewBinding shortListIcon;
  public final Icons noteIcon;

  /** The row's two icons. */
  public static final class Icons {
    public final AppCompatImageView errorImage;
    public final AppCompatImageView errorText;

    Icons(AppCompatImageView errorImage, AppCompatImageView errorText) {
      this.errorImage = errorImage;
      this.errorText = errorText;
    }
  }

  private AttendeeItemBinding(LinearLayout rootView) {
    this.container = rootView;
    // The participant view is found by id and handed to ParticipantViewBinding.bind, so its own
    // children are bound through that class.
    this.shortListIcon = ParticipantViewBinding.bind(rootView.findViewById(R.id.attendeeParticipantView));
    // Each cast throws ClassCastException if its id names a view that is not an
    // AppCompatImageView; the note view goes to errorImage and the bookmark view to errorText.
    this.noteIcon = new Icons(
        (AppCompatImageView) rootView.findViewById(R.id.ivAttendeeNote),
        (AppCompatImageView) rootView.findViewById(R.id.ivAttendeeBookmark));
  }

  @Override
  public LinearLayout getRoot() {
    return container;
  }

  public static AttendeeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent build LayoutParams from the root's
    // layout_ attributes; attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_attendee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AttendeeItemBinding((LinearLayout) root);
  }
}
