/*
 * Binds the three text views of schedule_questions under a LinearLayout root. A binding is built
 * by inflate, or by bind on the view that ScheduleDetailsBinding finds under its questionsBinding
 * id. Each view is required and is checked in the constructor.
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
 * Views of schedule_questions.
 */
public final class ScheduleQuestionsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView secondView;
  public final TextView thirdView;
  public final TextView firstView;

  /**
   * Lookups go second, third, then first, as the fields are declared. The order only matters for
   * which id gets named when more than one is missing.
   */
  private ScheduleQuestionsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.secondView = (TextView) find(rootView, R.id.secondView);
    this.thirdView = (TextView) find(rootView, R.id.thirdView);
    this.firstView = (TextView) find(rootView, R.id.firstView);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScheduleQuestionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because the inflater is told not to attach, inflate returns the layout's root rather than
   * parent.
   */
  public static ScheduleQuestionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScheduleQuestionsBinding bind(View rootView) {
    return new ScheduleQuestionsBinding((LinearLayout) rootView);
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
