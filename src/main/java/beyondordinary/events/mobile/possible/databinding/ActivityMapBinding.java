/*
 * Binds the map screen's views: a web view container, a loader and a permission prompt with its
 * message and action button. inflate inflates activity_map with no parent and hands the root to
 * bind, which casts it to FrameLayout. The constructor resolves each child through find, which
 * throws on a missing id, so every public field is non-null once a binding exists.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;
import com.norrovan.base.LoaderView;

/**
 * Views of activity_map.
 */
public final class ActivityMapBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout clWebViewContainer;
  public final LoaderView lvLoader;
  public final LinearLayout clPermissionView;
  public final TextView tvPermissionMessage;
  public final MaterialButton btnPermissionAction;

  private ActivityMapBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the whole tree under the root, and each cast assumes the layout
    // declares exactly this view type.
    this.clWebViewContainer = (FrameLayout) find(rootView, R.id.clWebViewContainer);
    this.lvLoader = (LoaderView) find(rootView, R.id.lvLoader);
    this.clPermissionView = (LinearLayout) find(rootView, R.id.clPermissionView);
    this.tvPermissionMessage = (TextView) find(rootView, R.id.tvPermissionMessage);
    this.btnPermissionAction = (MaterialButton) find(rootView, R.id.btnPermissionAction);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMapBinding inflate(LayoutInflater inflater) {
    // There is only this parentless overload, so the root always comes back detached and the
    // caller must add it to a container.
    return bind(inflater.inflate(R.layout.activity_map, null, false));
  }

  public static ActivityMapBinding bind(View rootView) {
    // The root must be a FrameLayout or the cast throws before any child is looked up.
    return new ActivityMapBinding((FrameLayout) rootView);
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
