/*
 * Binds the views of layout_pradarshan_qr_scanner_view: the scanner container with its
 * BarcodeView, overlay, guidelines and flashlight icon, plus a separate permission-request
 * container. Construction always runs inflate, then bind, then the constructor. bind casts the
 * root to FrameLayout, and the constructor looks up all seven views and fails on the first absent
 * one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.journeyapps.barcodescanner.BarcodeView;

/**
 * Views of layout_pradarshan_qr_scanner_view, the camera scanner and the permission prompt of PradarshanQrScannerView.
 */
public final class PradarshanQrScannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; all other fields are found beneath it.
   */
  private final FrameLayout rootView;
  public final ConstraintLayout clQRScanner;
  public final BarcodeView bvScanner;
  public final View vScanner;
  public final Guideline guideline3;
  public final Guideline guideline4;
  public final AppCompatImageView ivFlashLight;
  public final ConstraintLayout clRequestPermission;

  /**
   * The guidelines are looked up like any other view, so the layout must carry both guideline ids
   * or construction throws.
   */
  private PradarshanQrScannerBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.clQRScanner = (ConstraintLayout) find(rootView, R.id.clQRScanner);
    this.bvScanner = (BarcodeView) find(rootView, R.id.bvScanner);
    this.vScanner = (View) find(rootView, R.id.vScanner);
    this.guideline3 = (Guideline) find(rootView, R.id.guideline3);
    this.guideline4 = (Guideline) find(rootView, R.id.guideline4);
    this.ivFlashLight = (AppCompatImageView) find(rootView, R.id.ivFlashLight);
    this.clRequestPermission = (ConstraintLayout) find(rootView, R.id.clRequestPermission);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PradarshanQrScannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies layout params during inflation. Attaching happens afterwards through
   * addView, and only when asked, so a null parent is accepted unless attachToParent is true.
   */
  public static PradarshanQrScannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pradarshan_qr_scanner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PradarshanQrScannerBinding bind(View rootView) {
    return new PradarshanQrScannerBinding((FrameLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // A missing id ends construction here, before any later field is looked up.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
