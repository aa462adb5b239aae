/*
 * Binds a session row made of a check box and its name text. Rows come from inflate, which calls
 * bind, or from bind on an existing root. Either way the constructor finds both views once, and
 * code then reads and sets the check state directly through cbSession.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_availability_session.
 */
public final class ItemAvailabilitySessionBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final CheckBox cbSession;
  public final TextView tvSessionName;

  /**
   * cbSession is looked up first, so if both views are missing, the error names cbSession.
   */
  private ItemAvailabilitySessionBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.cbSession = (CheckBox) find(rootView, R.id.cbSession);
    this.tvSessionName = (TextView) find(rootView, R.id.tvSessionName);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root's layout attributes wait until the row is added
   * somewhere.
   */
  public static ItemAvailabilitySessionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, because the add is an explicit addView.
   */
  public static ItemAvailabilitySessionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_availability_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the root is not a LinearLayout.
   */
  public static ItemAvailabilitySessionBinding bind(View rootView) {
    return new ItemAvailabilitySessionBinding((LinearLayout) rootView);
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
