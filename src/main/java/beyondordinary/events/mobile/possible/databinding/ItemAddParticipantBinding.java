/*
 * Binds one attendee row: a photo, name and job title, a status icon with its text, invite and
 * connected icons, and two border views. Both inflate overloads lead to bind, which casts the root
 * before the constructor finds each child through find. A missing id stops construction with that
 * id's resource name.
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
 * Views of item_add_participant, one attendee row of the start-a-chat list.
 */
public final class ItemAddParticipantBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivParticipantProfilePhoto;
  public final TextView tvParticipantName;
  public final TextView tvParticipantJobTitle;
  public final ImageView ivParticipantStatus;
  public final TextView tvParticipantStatus;
  public final ImageView ivInvite;
  public final ImageView ivConnected;
  /**
   * The cast to View has no effect, so any view class with this id is accepted, and the same holds
   * for the next field.
   */
  public final View vBorder;
  public final View vLastItemBOrder;

  /**
   * Children are found in field order, starting with ivParticipantProfilePhoto, so the first
   * missing one in that order is the one named in the exception.
   */
  private ItemAddParticipantBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivParticipantProfilePhoto = (ImageView) find(rootView, R.id.ivParticipantProfilePhoto);
    this.tvParticipantName = (TextView) find(rootView, R.id.tvParticipantName);
    this.tvParticipantJobTitle = (TextView) find(rootView, R.id.tvParticipantJobTitle);
    this.ivParticipantStatus = (ImageView) find(rootView, R.id.ivParticipantStatus);
    this.tvParticipantStatus = (TextView) find(rootView, R.id.tvParticipantStatus);
    this.ivInvite = (ImageView) find(rootView, R.id.ivInvite);
    this.ivConnected = (ImageView) find(rootView, R.id.ivConnected);
    this.vBorder = (View) find(rootView, R.id.vBorder);
    this.vLastItemBOrder = (View) find(rootView, R.id.vLastItemBOrder);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has nothing to build layout parameters against. The
   * root's own layout_* attributes are not applied until the row is added to a container.
   */
  public static ItemAddParticipantBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflation. With attachToParent true, parent must not be null,
   * or addView throws.
   */
  public static ItemAddParticipantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or this cast throws.
   */
  public static ItemAddParticipantBinding bind(View rootView) {
    return new ItemAddParticipantBinding((LinearLayout) rootView);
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
