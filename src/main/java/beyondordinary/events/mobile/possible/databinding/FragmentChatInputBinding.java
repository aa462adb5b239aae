/*
 * Binds the invitation message screen: a title, a close icon, the message field, a character-limit
 * label, a progress bar and a send button. Both inflate overloads inflate fragment_chat_input
 * detached, add the root to the parent only when asked, and pass it to bind. bind casts the root
 * to LinearLayout and the constructor resolves each child through find, which throws on the first
 * missing id, so a built binding holds all six views.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_chat_input, the invitation message screen.
 */
public final class FragmentChatInputBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvChatInputTitle;
  public final ImageView ivChatInputClose;
  public final EditText etChatInputMessage;
  public final TextView tvChatInputLimit;
  public final ProgressBar pbChatInput;
  public final Button bChatInputSend;

  /**
   * Lookups run in field order; each cast assumes the layout declares exactly that type, and a
   * mismatch throws ClassCastException here.
   */
  private FragmentChatInputBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tvChatInputTitle = (TextView) find(rootView, R.id.tvChatInputTitle);
    this.ivChatInputClose = (ImageView) find(rootView, R.id.ivChatInputClose);
    this.etChatInputMessage = (EditText) find(rootView, R.id.etChatInputMessage);
    this.tvChatInputLimit = (TextView) find(rootView, R.id.tvChatInputLimit);
    this.pbChatInput = (ProgressBar) find(rootView, R.id.pbChatInput);
    this.bChatInputSend = (Button) find(rootView, R.id.bChatInputSend);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached.
   */
  public static FragmentChatInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated unattached and added by hand, so attachToParent true needs a
   * non-null parent.
   */
  public static FragmentChatInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChatInputBinding bind(View rootView) {
    // The root must be a LinearLayout or the cast throws before any child lookup.
    return new FragmentChatInputBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // Searches the whole tree under the root; a null result is turned into an exception that names
    // the id's resource.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
