/*
 * Binds a screen's views: a progress bar, a nested scroll view, a title and a description, under a
 * FrameLayout root. The only entry point is bind, which takes a view that is already inflated. The
 * constructor fetches each child through find and throws on the first absent id, so no field is
 * left null.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;

/**
 * Views of fragment_notification_details.
 */
public final class NotificationDetailsBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ProgressBar progress;
  public final NestedScrollView scrollView;
  public final MaterialTextView title;
  public final DescriptionTextView description;

  private NotificationDetailsBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.progress = (ProgressBar) find(rootView, R.id.progress);
    // Lookups follow field order, so with both scrollView and title absent the message names
    // scrollView.
    this.scrollView = (NestedScrollView) find(rootView, R.id.scrollView);
    this.title = (MaterialTextView) find(rootView, R.id.title);
    this.description = (DescriptionTextView) find(rootView, R.id.description);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static NotificationDetailsBinding bind(View rootView) {
    // Callers inflate the layout themselves; the root must be a FrameLayout or this cast throws
    // ClassCastException.
    return new NotificationDetailsBinding((FrameLayout) rootView);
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
