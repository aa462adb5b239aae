/*
 * Binds schedule_details: a FrameLayout root with a loading bar, a date, time and location card,
 * action texts, a participants list, several containers, a floating button and three nested
 * blocks. The constructor first looks up the plain views. It then finds each nested block's root
 * by id and hands it to that block's own bind, so each nested binding checks its own children.
 * inflate and bind lead to the constructor as in the flat bindings, and getRoot returns the
 * FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of schedule_details; the note, activity and questions blocks are included layouts with
 * bindings of their own.
 */
public final class ScheduleDetailsBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ProgressBar pLoadingView;
  public final MaterialCardView mcvTimeLocation;
  public final ImageView ivDate;
  public final TextView tvDate;
  public final ImageView ivTime;
  public final TextView tvTime;
  public final ImageView ivLocation;
  public final TextView tvLocation;
  public final TextView tvSubType;
  public final TextView tvEditMeeting;
  public final TextView tvRequestFollowup;
  public final TextView tvMarkNoShow;
  public final LinearLayout clNote;
  public final TextView tvParticipantsLabel;
  public final RecyclerView participantsList;
  public final LinearLayout clMeetingAndCalvelorDataContainer;
  public final LinearLayout clQuestionsContainer;
  public final RelativeLayout rlScheduleDetailCurrentStateContainer;
  public final FloatingActionButton fab;
  public final View view;
  public final ScheduleNoteBinding noteBinding;
  public final ScheduleActivityBinding meetingBinding;
  public final ScheduleQuestionsBinding questionsBinding;

  /**
   * Any absent id, at the top level or inside a nested block, throws from this constructor. A
   * ScheduleDetailsBinding therefore only exists with all three nested bindings complete.
   */
  private ScheduleDetailsBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.pLoadingView = (ProgressBar) find(rootView, R.id.pLoadingView);
    this.mcvTimeLocation = (MaterialCardView) find(rootView, R.id.mcvTimeLocation);
    this.ivDate = (ImageView) find(rootView, R.id.ivDate);
    this.tvDate = (TextView) find(rootView, R.id.tvDate);
    this.ivTime = (ImageView) find(rootView, R.id.ivTime);
    this.tvTime = (TextView) find(rootView, R.id.tvTime);
    this.ivLocation = (ImageView) find(rootView, R.id.ivLocation);
    this.tvLocation = (TextView) find(rootView, R.id.tvLocation);
    this.tvSubType = (TextView) find(rootView, R.id.tvSubType);
    this.tvEditMeeting = (TextView) find(rootView, R.id.tvEditMeeting);
    this.tvRequestFollowup = (TextView) find(rootView, R.id.tvRequestFollowup);
    this.tvMarkNoShow = (TextView) find(rootView, R.id.tvMarkNoShow);
    this.clNote = (LinearLayout) find(rootView, R.id.clNote);
    this.tvParticipantsLabel = (TextView) find(rootView, R.id.tvParticipantsLabel);
    this.participantsList = (RecyclerView) find(rootView, R.id.participantsList);
    this.clMeetingAndCalvelorDataContainer = (LinearLayout) find(rootView, R.id.clMeetingAndCalvelorDataContainer);
    this.clQuestionsContainer = (LinearLayout) find(rootView, R.id.clQuestionsContainer);
    this.rlScheduleDetailCurrentStateContainer = (RelativeLayout) find(rootView, R.id.rlScheduleDetailCurrentStateContainer);
    this.fab = (FloatingActionButton) find(rootView, R.id.fab);
    this.view = (View) find(rootView, R.id.view);
    // The view under the noteBinding id goes to ScheduleNoteBinding.bind, which casts it to
    // LinearLayout and requires content beneath it.
    this.noteBinding = ScheduleNoteBinding.bind(find(rootView, R.id.noteBinding));
    // The view under the meetingBinding id must be a LinearLayout holding all fourteen activity
    // views. A missing one throws from ScheduleActivityBinding's find, with that child's resource
    // name.
    this.meetingBinding = ScheduleActivityBinding.bind(find(rootView, R.id.meetingBinding));
    // The view under the questionsBinding id must be a LinearLayout holding firstView, secondView
    // and thirdView.
    this.questionsBinding = ScheduleQuestionsBinding.bind(find(rootView, R.id.questionsBinding));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ScheduleDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach, so root stays the FrameLayout that bind casts. It is added to
   * parent only when attachToParent is true, which needs a non-null parent.
   */
  public static ScheduleDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScheduleDetailsBinding bind(View rootView) {
    return new ScheduleDetailsBinding((FrameLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // This lookup is shared by the plain views and by the roots of the three nested blocks.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
