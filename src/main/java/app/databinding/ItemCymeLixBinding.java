/*
 * Holds the three views of one item_cyme_lix row: the participant name, the job title and the
 * action button. The constructor looks each one up through find, so a missing id fails as soon as
 * the binding is made, not when the view is first used.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of item_cyme_lix, one colleague or meeting rep row of CymeLixAdapter.
 */
public final class ItemCymeLixBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final MaterialTextView tvParticipantName;
  public final MaterialTextView tvJobTitle;
  public final MaterialButton btnAction;

  /**
   * Each cast throws ClassCastException when the view with that id has a different type.
   */
  private ItemCymeLixBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.tvParticipantName = (MaterialTextView) find(rootView, R.id.tvParticipantName);
    this.tvJobTitle = (MaterialTextView) find(rootView, R.id.tvJobTitle);
    this.btnAction = (MaterialButton) find(rootView, R.id.btnAction);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCymeLixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent still supplies the layout params, and adds the root
   * only when asked. Passing true with a null parent throws NullPointerException.
   */
  public static ItemCymeLixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cyme_lix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast throws.
   */
  public static ItemCymeLixBinding bind(View rootView) {
    return new ItemCymeLixBinding((ConstraintLayout) rootView);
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
