/*
 * Binds a dialog with a label, an e-mail input, an error text and a save control. Only bind is
 * provided, so the dialog's root must already be inflated. The constructor then finds all four
 * views at once and stops at the first id the layout lacks.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.views.DescriptionTextView;

/**
 * Views of fragment_work_email_dialog, the dialog that asks for a work e-mail address.
 */
public final class FragmentWorkEmailDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final DescriptionTextView tvLabelEmail;
  public final EditText etEmail;
  public final TextView tvEmailError;
  public final TextView btSave;

  /**
   * btSave is typed as TextView, so any TextView or subclass with that id passes the cast, and
   * clicks are set on a text view rather than a Button type.
   */
  private FragmentWorkEmailDialogBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.tvLabelEmail = (DescriptionTextView) find(rootView, R.id.tvLabelEmail);
    this.etEmail = (EditText) find(rootView, R.id.etEmail);
    this.tvEmailError = (TextView) find(rootView, R.id.tvEmailError);
    this.btSave = (TextView) find(rootView, R.id.btSave);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws ClassCastException if the root is not a ConstraintLayout.
   */
  public static FragmentWorkEmailDialogBinding bind(View rootView) {
    return new FragmentWorkEmailDialogBinding((ConstraintLayout) rootView);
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
