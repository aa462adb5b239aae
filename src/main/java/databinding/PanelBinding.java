/*
 * Binds a header row that holds two text views and one plain View under a LinearLayout root.
 * inflate creates the row and hands it to bind. The constructor fetches each child through find,
 * which throws on the first absent id.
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
 * Views of item_schedule_detail_colleague_header: the colleagues header: title, and the manage button with its label.
 */
public final class PanelBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView thirdView;
  public final View firstView;
  public final TextView secondView;

  private PanelBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.thirdView = (TextView) find(rootView, R.id.thirdView);
    // firstView is kept as a plain View, so any view type with this id is accepted. thirdView is
    // looked up before it, so thirdView is named first when both are absent.
    this.firstView = find(rootView, R.id.firstView);
    this.secondView = (TextView) find(rootView, R.id.secondView);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PanelBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout attributes yield no layout params until the row is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_detail_colleague_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PanelBinding bind(View rootView) {
    return new PanelBinding((LinearLayout) rootView);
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
