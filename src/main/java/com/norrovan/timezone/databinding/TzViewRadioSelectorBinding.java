/*
 * Wraps one inflated time zone row. bind finds the radio button under the given root and stores it
 * with the root in a new binding; when the button is absent, it throws with the id's resource
 * name.
 */
package com.norrovan.timezone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Views of tz_view_radio_selector, one time zone row of the time zone sheet.
 */
public final class TzViewRadioSelectorBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final MaterialRadioButton rbRadioSelector;

  private TzViewRadioSelectorBinding(FrameLayout rootView, MaterialRadioButton rbRadioSelector) {
    this.rootView = rootView;
    this.rbRadioSelector = rbRadioSelector;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TzViewRadioSelectorBinding bind(View rootView) {
    // findChildViewById is generic, so its result takes the type of this variable, and a view of
    // another class under that id fails the implicit cast.
    MaterialRadioButton rbRadioSelector = ViewBindings.findChildViewById(rootView, R.id.rbRadioSelector);
    if (rbRadioSelector == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rbRadioSelector));
    }
    // The root is cast to FrameLayout, so binding a root of any other type throws
    // ClassCastException.
    return new TzViewRadioSelectorBinding((FrameLayout) rootView, rbRadioSelector);
  }
}
