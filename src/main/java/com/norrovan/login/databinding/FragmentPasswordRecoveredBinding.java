/*
 * Binds the password-recovered screen's views: inflate produces the root, bind casts it to
 * NestedScrollView, and the constructor fills each text field through find, which throws on the
 * first id it cannot locate.
 */
package com.norrovan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_password_recovered, the screen that tells the recovery e-mail was sent.
 */
public final class FragmentPasswordRecoveredBinding implements ViewBinding {
  private final NestedScrollView rootView;
  public final MaterialTextView tvThank;
  public final MaterialTextView tvMsg;
  public final MaterialTextView tvBackToLogin;
  public final MaterialTextView tvBuildInfo;

  /**
   * Fields fill in declared order, so with tvMsg and tvBuildInfo both absent the error names
   * tvMsg. Each cast to MaterialTextView throws if the view under that id has another class.
   */
  private FragmentPasswordRecoveredBinding(NestedScrollView rootView) {
    this.rootView = rootView;
    this.tvThank = (MaterialTextView) find(rootView, R.id.tvThank);
    this.tvMsg = (MaterialTextView) find(rootView, R.id.tvMsg);
    this.tvBackToLogin = (MaterialTextView) find(rootView, R.id.tvBackToLogin);
    this.tvBuildInfo = (MaterialTextView) find(rootView, R.id.tvBuildInfo);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentPasswordRecoveredBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation. The root is added to it
   * afterwards only when attachToParent is true, and that case needs parent to be non-null.
   */
  public static FragmentPasswordRecoveredBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_password_recovered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a NestedScrollView fails the cast before any lookup.
   */
  public static FragmentPasswordRecoveredBinding bind(View rootView) {
    return new FragmentPasswordRecoveredBinding((NestedScrollView) rootView);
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
