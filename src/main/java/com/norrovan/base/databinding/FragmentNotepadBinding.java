/*
 * Holds the notepad layout's seven views: the close and save texts, the title, the question label,
 * the note field and its two limit texts. inflate builds the layout, and bind wraps its root. The
 * constructor finds every view by id, so a binding is only returned with all seven present.
 */
package com.norrovan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_notepad.
 */
public final class FragmentNotepadBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final MaterialTextView tvClose;
  public final MaterialTextView tvSave;
  public final MaterialTextView tvTitle;
  public final MaterialTextView tvQuestionLabel;
  public final AppCompatEditText etNote;
  public final MaterialTextView tvLimit;
  public final MaterialTextView tvLimitReached;

  /**
   * The lookups run in field order, and the first missing id throws NullPointerException. A root
   * that isn't a LinearLayout has already failed in bind's cast.
   */
  private FragmentNotepadBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tvClose = (MaterialTextView) find(rootView, R.id.tvClose);
    this.tvSave = (MaterialTextView) find(rootView, R.id.tvSave);
    this.tvTitle = (MaterialTextView) find(rootView, R.id.tvTitle);
    this.tvQuestionLabel = (MaterialTextView) find(rootView, R.id.tvQuestionLabel);
    this.etNote = (AppCompatEditText) find(rootView, R.id.etNote);
    this.tvLimit = (MaterialTextView) find(rootView, R.id.tvLimit);
    this.tvLimitReached = (MaterialTextView) find(rootView, R.id.tvLimitReached);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNotepadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNotepadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that its root, not parent, is returned. The
    // optional attach follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notepad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNotepadBinding bind(View rootView) {
    return new FragmentNotepadBinding((LinearLayout) rootView);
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
