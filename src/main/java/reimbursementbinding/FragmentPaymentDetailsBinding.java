/*
 * Inflates fragment_payment_details and looks up three views by id once, in the constructor, so
 * each public field holds its view for the life of the binding. Both inflate overloads end in
 * bind, which casts the root to ConstraintLayout; a layout whose root is another type fails there
 * with a ClassCastException.
 */
package reimbursementbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_payment_details, the payment details screen around its dynamic form.
 */
public final class FragmentPaymentDetailsBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ImageView ivPaymentDetailsBack;
  public final TextView tvTitle;
  public final ImageView ivDisplayNote;

  private FragmentPaymentDetailsBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivPaymentDetailsBack = (ImageView) find(rootView, R.id.ivPaymentDetailsBack);
    this.tvTitle = (TextView) find(rootView, R.id.tvTitle);
    this.ivDisplayNote = (ImageView) find(rootView, R.id.ivDisplayNote);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPaymentDetailsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the layout params of the layout's root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  public static FragmentPaymentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand, so bind receives the
    // layout's own root rather than the parent; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentDetailsBinding bind(View rootView) {
    return new FragmentPaymentDetailsBinding((ConstraintLayout) rootView);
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
