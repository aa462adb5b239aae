/*
 * Binds the amount-details block of a reimbursement: the receipt title, the maximum-receipts text,
 * the add-receipt action, a no-receipts container with its text, and an approved-amount container
 * with its label and value. Inflating and binding an existing view both reach the private
 * constructor through bind, which casts the root to LinearLayout. The constructor then fetches all
 * eight children through find in declaration order, and the first absent one aborts construction.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_reimbursement_amount_details, the receipts header and amounts of a reimbursement.
 */
public final class ItemReimbursementAmountDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvReceiptTitle;
  public final TextView tvMaxReceiptsAllowed;
  public final TextView tvAddReceipt;
  public final ConstraintLayout clNoReceipts;
  public final TextView tvNoReceipts;
  public final ConstraintLayout clApprovedAmount;
  public final TextView tvApprovedAmountLabel;
  public final TextView tvApprovedAmount;

  private ItemReimbursementAmountDetailsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tvReceiptTitle = (TextView) find(rootView, R.id.tvReceiptTitle);
    this.tvMaxReceiptsAllowed = (TextView) find(rootView, R.id.tvMaxReceiptsAllowed);
    this.tvAddReceipt = (TextView) find(rootView, R.id.tvAddReceipt);
    this.clNoReceipts = (ConstraintLayout) find(rootView, R.id.clNoReceipts);
    this.tvNoReceipts = (TextView) find(rootView, R.id.tvNoReceipts);
    this.clApprovedAmount = (ConstraintLayout) find(rootView, R.id.clApprovedAmount);
    this.tvApprovedAmountLabel = (TextView) find(rootView, R.id.tvApprovedAmountLabel);
    this.tvApprovedAmount = (TextView) find(rootView, R.id.tvApprovedAmount);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemReimbursementAmountDetailsBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ItemReimbursementAmountDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reimbursement_amount_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemReimbursementAmountDetailsBinding bind(View rootView) {
    // Called directly, this reuses an already inflated view. The root must be a LinearLayout, or
    // the cast throws.
    return new ItemReimbursementAmountDetailsBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Because find throws rather than returning null, no field of a constructed binding is left
      // null.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
