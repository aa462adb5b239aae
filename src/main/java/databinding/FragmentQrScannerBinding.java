/*
 * Binds fragment_qr_scanner, a FrameLayout holding two groups: a ConstraintLayout scanner block
 * with the barcode view, status text, flash icon and an anchor view, and a LinearLayout permission
 * block with a title, info text and a request button. The binding only exposes both groups; which
 * one shows is set by the code using them. All nine views are resolved through find in the
 * constructor, after the root is cast to FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.journeyapps.barcodescanner.BarcodeView;

/**
 * Views of fragment_qr_scanner.
 */
public final class FragmentQrScannerBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ConstraintLayout clQRScanner;
  /**
   * BarcodeView is the imported barcode scanner view; the cast needs the layout to declare that
   * class or a subclass under barcodeView.
   */
  public final BarcodeView barcodeView;
  public final MaterialTextView statusText;
  public final AppCompatImageView ivFlashLight;
  public final View vBalloonAnchor;
  public final LinearLayout clRequestPermission;
  public final MaterialTextView tvTitle;
  public final MaterialTextView tvPermissionInfo;
  /**
   * Typed as MaterialButton; the constructor's cast requires a MaterialButton or subclass under
   * this id.
   */
  public final MaterialButton tvRequestPermission;

  private FragmentQrScannerBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.clQRScanner = (ConstraintLayout) find(rootView, R.id.clQRScanner);
    this.barcodeView = (BarcodeView) find(rootView, R.id.barcodeView);
    this.statusText = (MaterialTextView) find(rootView, R.id.statusText);
    this.ivFlashLight = (AppCompatImageView) find(rootView, R.id.ivFlashLight);
    // A cast to View holds for any found view, so this lookup can fail only when the id is
    // missing.
    this.vBalloonAnchor = (View) find(rootView, R.id.vBalloonAnchor);
    this.clRequestPermission = (LinearLayout) find(rootView, R.id.clRequestPermission);
    this.tvTitle = (MaterialTextView) find(rootView, R.id.tvTitle);
    this.tvPermissionInfo = (MaterialTextView) find(rootView, R.id.tvPermissionInfo);
    this.tvRequestPermission = (MaterialButton) find(rootView, R.id.tvRequestPermission);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentQrScannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentQrScannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentQrScannerBinding bind(View rootView) {
    // The root must be a FrameLayout, matching getRoot's return type; another root type fails this
    // cast.
    return new FragmentQrScannerBinding((FrameLayout) rootView);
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
