/*
 * Holds typed references to the views of one receipt row: the image card with its picture and a
 * PDF icon, the date, description and amount, the edit and delete icons, and a bottom divider.
 * Both inflate overloads end in bind, which casts the root to ConstraintLayout and passes it to
 * the constructor. The constructor resolves each child through find in field order, so
 * construction either assigns all ten child fields or throws.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_receipt, one receipt of a reimbursement.
 */
public final class ItemReceiptBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ConstraintLayout clReceipt;
  public final CardView cvReceiptImage;
  public final ImageView ivReceiptImage;
  public final ImageView ivPdf;
  public final TextView tvDateTime;
  public final TextView tvReceiptDesc;
  public final TextView tvReceiptAmount;
  public final ImageView ivEditReceipt;
  public final ImageView ivDeleteReceipt;
  public final View vBottomDivider;

  private ItemReceiptBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.clReceipt = (ConstraintLayout) find(rootView, R.id.clReceipt);
    this.cvReceiptImage = (CardView) find(rootView, R.id.cvReceiptImage);
    this.ivReceiptImage = (ImageView) find(rootView, R.id.ivReceiptImage);
    this.ivPdf = (ImageView) find(rootView, R.id.ivPdf);
    this.tvDateTime = (TextView) find(rootView, R.id.tvDateTime);
    this.tvReceiptDesc = (TextView) find(rootView, R.id.tvReceiptDesc);
    this.tvReceiptAmount = (TextView) find(rootView, R.id.tvReceiptAmount);
    this.ivEditReceipt = (ImageView) find(rootView, R.id.ivEditReceipt);
    this.ivDeleteReceipt = (ImageView) find(rootView, R.id.ivDeleteReceipt);
    this.vBottomDivider = (View) find(rootView, R.id.vBottomDivider);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemReceiptBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemReceiptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root's layout params are built for that
    // parent while adding it stays under the control of attachToParent.
    View root = inflater.inflate(R.layout.item_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemReceiptBinding bind(View rootView) {
    // A root of another type fails this cast with a ClassCastException before any child is looked
    // up.
    return new ItemReceiptBinding((ConstraintLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id into its full resource name, so the message shows
      // which view is absent. The first missing field in constructor order is the one reported.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
