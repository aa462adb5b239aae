/*
 * Binds a LinearLayout-rooted payment details row to its two text views. bind casts the root and
 * the constructor fetches tvPaymentTransferDetails then tvSelectedPaymentMode through find, so a
 * binding exists only when both are present, and the first missing id is named in the exception.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_payment_details, the payment details row of a reimbursement.
 */
public final class ItemPaymentDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvPaymentTransferDetails;
  public final TextView tvSelectedPaymentMode;

  /**
   * If both texts are absent, the exception names tvPaymentTransferDetails because the second
   * lookup never runs; each result is cast, so a view of another class throws ClassCastException.
   */
  private ItemPaymentDetailsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tvPaymentTransferDetails = (TextView) find(rootView, R.id.tvPaymentTransferDetails);
    this.tvSelectedPaymentMode = (TextView) find(rootView, R.id.tvSelectedPaymentMode);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPaymentDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPaymentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true adds the root with addView and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout throws ClassCastException here, before either child is
   * looked up.
   */
  public static ItemPaymentDetailsBinding bind(View rootView) {
    return new ItemPaymentDetailsBinding((LinearLayout) rootView);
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
