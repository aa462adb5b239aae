/*
 * Binds fragment_chat_history_host: a back icon, a title and three container views, a LinearLayout
 * state container, a ComposeView and a FrameLayout. The class only finds and exposes these views;
 * what fills each container is decided by the code using the binding. All five lookups run in the
 * constructor through find, so a missing id stops binding with its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_chat_history_host, the chat history screen (one conversation).
 */
public final class FragmentChatHistoryHostBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivChatHistoryBack;
  public final TextView tvChatHistoryTitle;
  public final LinearLayout llChatHistoryCurrentStateContainer;
  /**
   * A ComposeView lets Jetpack Compose content be placed into this part of a view-based layout
   * through its setContent call.
   */
  public final ComposeView cvChatOneSided;
  /**
   * The FrameLayout is exposed as a container; the binding itself adds nothing to it.
   */
  public final FrameLayout flChatSDKHistoryContainer;

  private FragmentChatHistoryHostBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivChatHistoryBack = (ImageView) find(rootView, R.id.ivChatHistoryBack);
    this.tvChatHistoryTitle = (TextView) find(rootView, R.id.tvChatHistoryTitle);
    this.llChatHistoryCurrentStateContainer = (LinearLayout) find(rootView, R.id.llChatHistoryCurrentStateContainer);
    this.cvChatOneSided = (ComposeView) find(rootView, R.id.cvChatOneSided);
    this.flChatSDKHistoryContainer = (FrameLayout) find(rootView, R.id.flChatSDKHistoryContainer);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentChatHistoryHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentChatHistoryHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams during inflation; addView on a null parent would throw, so
    // attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.fragment_chat_history_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChatHistoryHostBinding bind(View rootView) {
    return new FragmentChatHistoryHostBinding((LinearLayout) rootView);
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
