/*
 * Binds the availability editor's views: inflate builds the root, bind casts it to
 * ConstraintLayout, and the constructor resolves each field through find, which throws naming the
 * first id it cannot locate. Every field is final and set once, so a returned binding holds no
 * null view.
 */
package com.norrovan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_edit_availibility.
 */
public final class FragmentEditAvailibilityBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final TextView tsTimeZoneSwitch;
  public final ProgressBar pLoadingView;
  public final LinearLayout llStateContainer;
  public final RecyclerView rvMyAvailability;
  public final TextView tvNote;
  public final ConstraintLayout clMeetingRepApply;
  public final TextView tvMeetingRepDesc;
  public final EditText etMeetingRepCount;
  public final TextView tvMeetingRepApply;
  public final TextView tvMeetingRepError;
  public final View viewShadow;
  public final LinearLayout llBtnContainer;
  public final MaterialButton btnSave;

  /**
   * Fields resolve in declared order from tsTimeZoneSwitch to btnSave; if both rvMyAvailability
   * and btnSave are missing, only rvMyAvailability is named in the error.
   */
  private FragmentEditAvailibilityBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    // tsTimeZoneSwitch is typed as a plain TextView, so any TextView subclass declared under that
    // id passes the cast.
    this.tsTimeZoneSwitch = (TextView) find(rootView, R.id.tsTimeZoneSwitch);
    this.pLoadingView = (ProgressBar) find(rootView, R.id.pLoadingView);
    this.llStateContainer = (LinearLayout) find(rootView, R.id.llStateContainer);
    this.rvMyAvailability = (RecyclerView) find(rootView, R.id.rvMyAvailability);
    this.tvNote = (TextView) find(rootView, R.id.tvNote);
    this.clMeetingRepApply = (ConstraintLayout) find(rootView, R.id.clMeetingRepApply);
    this.tvMeetingRepDesc = (TextView) find(rootView, R.id.tvMeetingRepDesc);
    this.etMeetingRepCount = (EditText) find(rootView, R.id.etMeetingRepCount);
    this.tvMeetingRepApply = (TextView) find(rootView, R.id.tvMeetingRepApply);
    this.tvMeetingRepError = (TextView) find(rootView, R.id.tvMeetingRepError);
    // The cast to View accepts any view class, so viewShadow can fail only by being absent.
    this.viewShadow = (View) find(rootView, R.id.viewShadow);
    this.llBtnContainer = (LinearLayout) find(rootView, R.id.llBtnContainer);
    this.btnSave = (MaterialButton) find(rootView, R.id.btnSave);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentEditAvailibilityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at addView; with it false, a non-null parent
   * still lends its layout params to the inflated root.
   */
  public static FragmentEditAvailibilityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_availibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the cast fails before any child is looked up.
   */
  public static FragmentEditAvailibilityBinding bind(View rootView) {
    return new FragmentEditAvailibilityBinding((ConstraintLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // Only descendants of rootView are searched, so an id placed on the root itself counts as
    // missing.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
