/*
 * Wraps schedule_note, whose one required view is the content text under a LinearLayout root. A
 * binding is built through inflate or bind; ScheduleDetailsBinding binds it from the view under
 * its noteBinding id.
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

/**
 * Views of schedule_note.
 */
public final class ScheduleNoteBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView content;

  /**
   * Throws, naming content, if the layout lacks it.
   */
  private ScheduleNoteBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.content = (TextView) find(rootView, R.id.content);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScheduleNoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, this throws NullPointerException at addView.
   */
  public static ScheduleNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScheduleNoteBinding bind(View rootView) {
    return new ScheduleNoteBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // When the note binding is nested, rootView here is the view ScheduleDetailsBinding found.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
