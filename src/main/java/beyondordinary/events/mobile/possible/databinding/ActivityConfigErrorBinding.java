/*
 * Holds the views of the configuration error screen (a container, a message, a retry view and a
 * loading bar), each looked up once when the binding is built. Both inflate overloads inflate the
 * layout unattached, add the root to the parent themselves when asked, then pass it to bind. bind
 * casts the root to FrameLayout and runs the constructor, which resolves every child through find,
 * so a binding either holds all four views or is never created.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of activity_config_error, the screen shown when the event's configuration fails to load.
 */
public final class ActivityConfigErrorBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ConstraintLayout clConfigActivityErrorContainer;
  public final MaterialTextView tvErrorMsg;
  /**
   * Kept as a plain View with no cast, so a view of any type carrying this id binds.
   */
  public final View ivErrorRetry;
  public final ProgressBar pLoadingView;

  /**
   * Lookups run in field order; the first missing id throws and leaves the later fields
   * unsearched.
   */
  private ActivityConfigErrorBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.clConfigActivityErrorContainer = (ConstraintLayout) find(rootView, R.id.clConfigActivityErrorContainer);
    this.tvErrorMsg = (MaterialTextView) find(rootView, R.id.tvErrorMsg);
    this.ivErrorRetry = find(rootView, R.id.ivErrorRetry);
    this.pLoadingView = (ProgressBar) find(rootView, R.id.pLoadingView);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityConfigErrorBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityConfigErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_config_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConfigErrorBinding bind(View rootView) {
    // Throws ClassCastException if the root of the given view is not a FrameLayout.
    return new ActivityConfigErrorBinding((FrameLayout) rootView);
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
