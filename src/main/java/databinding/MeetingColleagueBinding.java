/*
 * Binds one colleague row: name, job title and a remind button under a LinearLayout root. inflate
 * creates the row and passes it to bind, which casts the root and constructs the binding. The
 * constructor fetches each child through find, which throws for any absent id, so a binding is
 * never left with a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of item_schedule_details_meeting_colleague: a colleague row with its remind button.
 */
public final class MeetingColleagueBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvParticipantName;
  public final TextView tvJobTitle;
  public final MaterialButton mbRemindMeeting;

  private MeetingColleagueBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Order matters only for errors: with several views absent, the message names
    // tvParticipantName first, then tvJobTitle.
    this.tvParticipantName = (TextView) find(rootView, R.id.tvParticipantName);
    this.tvJobTitle = (TextView) find(rootView, R.id.tvJobTitle);
    this.mbRemindMeeting = (MaterialButton) find(rootView, R.id.mbRemindMeeting);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MeetingColleagueBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MeetingColleagueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attaching is asked for, the addView below
    // does it.
    View root = inflater.inflate(R.layout.item_schedule_details_meeting_colleague, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MeetingColleagueBinding bind(View rootView) {
    // A root that is not a LinearLayout fails with ClassCastException before any child is looked
    // up.
    return new MeetingColleagueBinding((LinearLayout) rootView);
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
