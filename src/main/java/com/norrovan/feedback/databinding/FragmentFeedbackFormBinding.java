package com.norrovan.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_feedback_form, one feedback form page.
 */
public final class FragmentFeedbackFormBinding implements ViewBinding {
  private final NestedScrollView rootView;
  /** The scrolling root, which keeps the focused field in view. */
  public final NestedScrollView hostView;
  /** The same scrolling root, under the name the form's focus scroll uses. */
  public final NestedScrollView scrollContainer;
  public final TextView tvFormTitle;
  public final TextView tvFormSubtitle;
  public final TextView tvNoShow;
  public final LinearLayout llDynamicFormFormContainer;

  private FragmentFeedbackFormBinding(NestedScrollView rootView) {
    this.rootView = rootView;
    this.hostView = rootView;
    this.scrollContainer = rootView;
    this.tvFormTitle = (TextView) find(rootView, R.id.tvFormTitle);
    this.tvFormSubtitle = (TextView) find(rootView, R.id.tvFormSubtitle);
    this.tvNoShow = (TextView) find(rootView, R.id.tvNoShow);
    this.llDynamicFormFormContainer = (LinearLayout) find(rootView, R.id.llDynamicFormFormContainer);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentFeedbackFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFeedbackFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFeedbackFormBinding bind(View rootView) {
    return new FragmentFeedbackFormBinding((NestedScrollView) rootView);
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
