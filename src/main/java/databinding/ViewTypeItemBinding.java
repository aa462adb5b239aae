/*
 * Binds item_schedule_details_meeting_organisation: two text views and an icon under a
 * LinearLayout root. bind casts the root, and the constructor looks up the three children,
 * throwing on the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_schedule_details_meeting_organisation: an organisation card.
 */
public final class ViewTypeItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout rootLayout;
  public final TextView labelText;
  public final ImageView allIcon;
  public final TextView borderView;

  private ViewTypeItemBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // rootLayout is the very same object as rootView, made public. No lookup is done for it, so it
    // cannot be missing.
    this.rootLayout = rootView;
    this.labelText = (TextView) find(rootView, R.id.labelText);
    this.allIcon = (ImageView) find(rootView, R.id.allIcon);
    this.borderView = (TextView) find(rootView, R.id.borderView);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewTypeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds root to parent only when asked; with attachToParent true,
   * parent must not be null.
   */
  public static ViewTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_details_meeting_organisation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewTypeItemBinding bind(View rootView) {
    return new ViewTypeItemBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // Only labelText, allIcon and borderView pass through this lookup.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
