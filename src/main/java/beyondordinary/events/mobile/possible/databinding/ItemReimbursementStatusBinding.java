/*
 * Binds the status row of a reimbursement: a status icon, the status text, its description and a
 * note. Both inflate overloads inflate item_reimbursement_status and pass the result to bind,
 * which casts it to LinearLayout for the constructor. The constructor resolves the four children
 * through find and throws on the first one the layout lacks.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_reimbursement_status, the status row of a reimbursement.
 */
public final class ItemReimbursementStatusBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivStatus;
  public final TextView tvStatus;
  public final TextView tvStatusDesc;
  public final TextView tvNote;

  private ItemReimbursementStatusBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivStatus = (ImageView) find(rootView, R.id.ivStatus);
    // Lookups run in field order, so if both tvStatus and tvNote were absent, the exception would
    // name tvStatus.
    this.tvStatus = (TextView) find(rootView, R.id.tvStatus);
    this.tvStatusDesc = (TextView) find(rootView, R.id.tvStatusDesc);
    this.tvNote = (TextView) find(rootView, R.id.tvNote);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemReimbursementStatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemReimbursementStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches the view by itself; adding it to parent happens only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_reimbursement_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemReimbursementStatusBinding bind(View rootView) {
    return new ItemReimbursementStatusBinding((LinearLayout) rootView);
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
