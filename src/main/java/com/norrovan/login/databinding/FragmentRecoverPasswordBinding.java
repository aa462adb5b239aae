/*
 * Binds the recover-password form's views. Both inflate overloads build the root and call bind,
 * which casts it to NestedScrollView and runs the constructor, where find looks up each field by
 * id and throws for the first one absent. A returned binding therefore has every field set, and no
 * field is reassigned.
 */
package com.norrovan.login.databinding;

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
 * Views of fragment_recover_password, the form that asks for a password recovery link.
 */
public final class FragmentRecoverPasswordBinding implements ViewBinding {
  private final NestedScrollView rootView;
  public final MaterialTextView tvForget;
  public final MaterialTextView tvHint;
  public final MaterialTextView tvEmail;
  public final AppCompatEditText etUname;
  public final AppCompatImageView ivClearUname;
  public final MaterialTextView tvEmailError;
  public final ConstraintLayout clError;
  public final MaterialTextView tvError;
  public final RelativeLayout submit;
  public final MaterialTextView btLogin;
  public final ProgressBar pbLogin;
  public final MaterialTextView tvBackToLogin;
  public final MaterialTextView tvBuildInfo;

  /**
   * Lookups go in field order from tvForget to tvBuildInfo, and the first id missing from the
   * layout stops construction with its resource name in the message.
   */
  private FragmentRecoverPasswordBinding(NestedScrollView rootView) {
    this.rootView = rootView;
    this.tvForget = (MaterialTextView) find(rootView, R.id.tvForget);
    this.tvHint = (MaterialTextView) find(rootView, R.id.tvHint);
    this.tvEmail = (MaterialTextView) find(rootView, R.id.tvEmail);
    this.etUname = (AppCompatEditText) find(rootView, R.id.etUname);
    this.ivClearUname = (AppCompatImageView) find(rootView, R.id.ivClearUname);
    this.tvEmailError = (MaterialTextView) find(rootView, R.id.tvEmailError);
    this.clError = (ConstraintLayout) find(rootView, R.id.clError);
    this.tvError = (MaterialTextView) find(rootView, R.id.tvError);
    // submit is cast to RelativeLayout and btLogin to MaterialTextView, so a layout declaring
    // either as another class fails here with ClassCastException rather than the missing-view
    // error.
    this.submit = (RelativeLayout) find(rootView, R.id.submit);
    this.btLogin = (MaterialTextView) find(rootView, R.id.btLogin);
    this.pbLogin = (ProgressBar) find(rootView, R.id.pbLogin);
    this.tvBackToLogin = (MaterialTextView) find(rootView, R.id.tvBackToLogin);
    this.tvBuildInfo = (MaterialTextView) find(rootView, R.id.tvBuildInfo);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentRecoverPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself: a non-null parent only supplies layout params, and
   * attachToParent true adds the root afterwards, which requires parent to be non-null.
   */
  public static FragmentRecoverPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recover_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast runs before any child lookup, so a root of another class fails first.
   */
  public static FragmentRecoverPasswordBinding bind(View rootView) {
    return new FragmentRecoverPasswordBinding((NestedScrollView) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // findChildViewById searches the descendants of rootView but not rootView itself, so an id set
    // on the root counts as missing.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
