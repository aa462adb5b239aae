/*
 * Holds the root LinearLayout and six child views of the chat list layout: two icons, the title, a
 * state container and two ComposeViews. The constructor looks each child up by id through find, in
 * field order, so binding a layout that lacks one fails at once and names the first id that is
 * absent. inflate and bind both end in that constructor.
 */
package galnenia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_my_chat_list, the chat list screen.
 */
public final class FragmentMyChatListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivAttendeesChatListBack;
  public final TextView tvAttendeesChatListTitle;
  public final ImageView ivAddNewParticipant;
  public final LinearLayout llAttendeesChatCurrentStateContainer;
  public final ComposeView cvAttendeesChatList;
  public final ComposeView cvAttendeesChatListEmpty;

  /**
   * Each cast expects the id to belong to a view of the declared type; a mismatch fails with
   * ClassCastException.
   */
  private FragmentMyChatListBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivAttendeesChatListBack = (ImageView) find(rootView, R.id.ivAttendeesChatListBack);
    this.tvAttendeesChatListTitle = (TextView) find(rootView, R.id.tvAttendeesChatListTitle);
    this.ivAddNewParticipant = (ImageView) find(rootView, R.id.ivAddNewParticipant);
    this.llAttendeesChatCurrentStateContainer = (LinearLayout) find(rootView, R.id.llAttendeesChatCurrentStateContainer);
    this.cvAttendeesChatList = (ComposeView) find(rootView, R.id.cvAttendeesChatList);
    this.cvAttendeesChatListEmpty = (ComposeView) find(rootView, R.id.cvAttendeesChatListEmpty);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is not attached.
   */
  public static FragmentMyChatListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so it takes parent's layout params, and is added only when
   * asked; true with a null parent fails with NullPointerException.
   */
  public static FragmentMyChatListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No lookups happen here, only in the constructor; a root that is not a LinearLayout fails the
   * cast.
   */
  public static FragmentMyChatListBinding bind(View rootView) {
    return new FragmentMyChatListBinding((LinearLayout) rootView);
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
