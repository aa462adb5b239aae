/*
 * Holds the close button and the web view of the display note layout. inflate builds the layout,
 * bind wraps its root, and the constructor looks up both views by id, so a binding is only
 * returned with both found.
 */
package com.norrovan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_display_note, the display note sheet.
 */
public final class FragmentDisplayNoteBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivCloseDisplayNote;
  public final WebView wbDisplayNote;

  private FragmentDisplayNoteBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // The close button is looked up first. If it is missing, the web view is not looked up, and
    // the error names the close button's id.
    this.ivCloseDisplayNote = (ImageView) find(rootView, R.id.ivCloseDisplayNote);
    this.wbDisplayNote = (WebView) find(rootView, R.id.wbDisplayNote);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentDisplayNoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDisplayNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its own root comes back; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_display_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDisplayNoteBinding bind(View rootView) {
    return new FragmentDisplayNoteBinding((LinearLayout) rootView);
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
