/*
 * Binds an organisation header row made of a logo and a name. The one-argument inflate supplies no
 * parent, the three-argument form can attach the row, and both lead to bind. bind casts the root
 * to LinearLayout before the constructor finds both children.
 */
package beyondordinary.events.mobile.possible.databinding;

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
 * Views of item_add_participant_org, an organisation header of the start-a-chat list.
 */
public final class ItemAddParticipantOrgBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivOrgLogo;
  public final TextView tvOrgName;

  /**
   * The logo is looked up before the name, so a layout that lacks both reports ivOrgLogo.
   */
  private ItemAddParticipantOrgBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivOrgLogo = (ImageView) find(rootView, R.id.ivOrgLogo);
    this.tvOrgName = (TextView) find(rootView, R.id.tvOrgName);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes stay unresolved until the caller adds the row to
   * a container.
   */
  public static ItemAddParticipantOrgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The add is explicit, so parent must not be null when attachToParent is true.
   */
  public static ItemAddParticipantOrgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_participant_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root of any other class than LinearLayout fails at this cast.
   */
  public static ItemAddParticipantOrgBinding bind(View rootView) {
    return new ItemAddParticipantOrgBinding((LinearLayout) rootView);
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
