/*
 * Holds the views of the fragment_manage_colleague layout as typed fields that are looked up once,
 * when the binding is built. Both inflate methods create the layout and pass its root to bind,
 * which casts it to LinearLayout and runs the constructor. The constructor fills each field
 * through find, so a binding only exists when every listed view is present. Callers reach the
 * whole tree through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_manage_colleague, the colleague and meeting rep sheet of CymeLixFragment.
 */
public final class ParticipantScreenBinding implements ViewBinding {
  /**
   * The view getRoot returns; every other field is looked up beneath it.
   */
  private final LinearLayout rootView;
  public final View viewPadding;
  public final MaterialTextView tvManageParticipantLabel;
  public final MaterialTextView tvManageParticipantClose;
  public final LinearLayout rlHeaderMsgContainer;
  public final MaterialTextView tvHeaderMsg;
  public final View vDivider1;
  public final MaterialTextView tvParticipantCantBeAdded;
  public final View vDivider2;
  public final FrameLayout rlLoaderContainer;
  public final RecyclerView recyclerColleagues;
  public final LinearLayout llErrorEmptyContainer;
  public final ProgressBar pLoader;
  public final SpinKitView skManageParticipant;

  /**
   * The find calls run in field order and the first id that is not found throws, so no half-filled
   * binding is ever returned. Each cast throws ClassCastException if the view under that id has a
   * different type in the layout.
   */
  private ParticipantScreenBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.viewPadding = (View) find(rootView, R.id.viewPadding);
    this.tvManageParticipantLabel = (MaterialTextView) find(rootView, R.id.tvManageParticipantLabel);
    this.tvManageParticipantClose = (MaterialTextView) find(rootView, R.id.tvManageParticipantClose);
    this.rlHeaderMsgContainer = (LinearLayout) find(rootView, R.id.rlHeaderMsgContainer);
    this.tvHeaderMsg = (MaterialTextView) find(rootView, R.id.tvHeaderMsg);
    this.vDivider1 = (View) find(rootView, R.id.vDivider1);
    this.tvParticipantCantBeAdded = (MaterialTextView) find(rootView, R.id.tvParticipantCantBeAdded);
    this.vDivider2 = (View) find(rootView, R.id.vDivider2);
    this.rlLoaderContainer = (FrameLayout) find(rootView, R.id.rlLoaderContainer);
    this.recyclerColleagues = (RecyclerView) find(rootView, R.id.recyclerColleagues);
    this.llErrorEmptyContainer = (LinearLayout) find(rootView, R.id.llErrorEmptyContainer);
    this.pLoader = (ProgressBar) find(rootView, R.id.pLoader);
    this.skManageParticipant = (SpinKitView) find(rootView, R.id.skManageParticipant);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container.
   */
  public static ParticipantScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but the inflater does not attach it. The root therefore
   * takes parent's layout params, while inflate still returns the layout's own root rather than
   * parent, which bind needs. Attaching is left to addView. If attachToParent is true and parent
   * is null, addView throws NullPointerException.
   */
  public static ParticipantScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage_colleague, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParticipantScreenBinding bind(View rootView) {
    return new ParticipantScreenBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // The id's resource name is read only on the failure path.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
