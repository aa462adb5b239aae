/*
 * Holds the views of the fragment_login layout so a screen can use them without its own
 * findViewById calls. inflate builds the view tree from the layout and passes it to bind, which
 * casts the root to NestedScrollView. The constructor then looks up each of the sixteen fields
 * through find, so a binding exists only once every one of those child views was found. The fields
 * are final and set once, so the binding reflects the tree as it was when it was built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_login, the log-in form.
 */
public final class FragmentLoginBinding implements ViewBinding {
  private final NestedScrollView rootView;
  public final MaterialTextView tvEmail;
  public final AppCompatEditText etUname;
  public final AppCompatImageView ivClearUname;
  public final MaterialTextView tvEmailError;
  public final MaterialTextView tvPassword;
  public final AppCompatEditText etPass;
  public final AppCompatImageView ivShowPwd;
  public final AppCompatImageView ivClearPass;
  public final MaterialTextView tvPasswordError;
  public final MaterialTextView tvForgetPwd;
  public final ConstraintLayout clError;
  public final MaterialTextView tvError;
  public final RelativeLayout relativeLayout2;
  public final MaterialTextView btLogin;
  public final ProgressBar pbLogin;
  public final MaterialTextView tvBuildInfo;

  /**
   * The lookups run in field order, and the first missing id throws, so no partly filled binding
   * is ever returned. Each cast throws ClassCastException if the layout gives that id a view of
   * another type.
   */
  private FragmentLoginBinding(NestedScrollView rootView) {
    this.rootView = rootView;
    this.tvEmail = (MaterialTextView) find(rootView, R.id.tvEmail);
    this.etUname = (AppCompatEditText) find(rootView, R.id.etUname);
    this.ivClearUname = (AppCompatImageView) find(rootView, R.id.ivClearUname);
    this.tvEmailError = (MaterialTextView) find(rootView, R.id.tvEmailError);
    this.tvPassword = (MaterialTextView) find(rootView, R.id.tvPassword);
    this.etPass = (AppCompatEditText) find(rootView, R.id.etPass);
    this.ivShowPwd = (AppCompatImageView) find(rootView, R.id.ivShowPwd);
    this.ivClearPass = (AppCompatImageView) find(rootView, R.id.ivClearPass);
    this.tvPasswordError = (MaterialTextView) find(rootView, R.id.tvPasswordError);
    this.tvForgetPwd = (MaterialTextView) find(rootView, R.id.tvForgetPwd);
    this.clError = (ConstraintLayout) find(rootView, R.id.clError);
    this.tvError = (MaterialTextView) find(rootView, R.id.tvError);
    this.relativeLayout2 = (RelativeLayout) find(rootView, R.id.relativeLayout2);
    this.btLogin = (MaterialTextView) find(rootView, R.id.btLogin);
    this.pbLogin = (ProgressBar) find(rootView, R.id.pbLogin);
    this.tvBuildInfo = (MaterialTextView) find(rootView, R.id.tvBuildInfo);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added somewhere.
   */
  public static FragmentLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Inflating against parent still gives the root
    // its layout params, and the root is added by hand only on request. A true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast throws ClassCastException if rootView is not a NestedScrollView, for example a root
   * taken from another layout.
   */
  public static FragmentLoginBinding bind(View rootView) {
    return new FragmentLoginBinding((NestedScrollView) rootView);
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
