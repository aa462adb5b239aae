/*
 * Binds item_schedule_detail_list_empty, a LinearLayout whose only looked-up child is the
 * emptyMessage text view. inflate creates the tree and passes it to bind, which casts the root and
 * fails through find if emptyMessage is absent.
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
 * Views of item_schedule_detail_list_empty: the empty row of the schedule details list.
 */
public final class EmptyListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView emptyMessage;

  private EmptyListBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // findChildViewById searches the root's descendants for emptyMessage; a view with that id that
    // is not a TextView fails the cast.
    this.emptyMessage = (TextView) find(rootView, R.id.emptyMessage);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmptyListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for LayoutParams during inflation; when attachToParent is true it must be
   * non-null because addView is called on it.
   */
  public static EmptyListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_detail_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyListBinding bind(View rootView) {
    return new EmptyListBinding((LinearLayout) rootView);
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
