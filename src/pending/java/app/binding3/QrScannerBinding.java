/*
 * Binds a QR scanning screen rooted in a ConstraintLayout: a BarcodeView scanner, a scanner panel,
 * a permission request panel, a flashlight image, four text views and an anchor view. bind looks
 * up every required child in a fixed order and builds the binding only when all are present; the
 * first one missing ends the chain, and its resource name goes into a NullPointerException.
 * Several of the looked-up views only have to exist and are not kept, and the text fields hold
 * views whose IDs differ from the field names.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textview.MaterialTextView;
import com.journeyapps.barcodescanner.BarcodeView;

import views.ViewFinder;

public final class QrScannerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final BarcodeView scanner;

  public final ConstraintLayout clQRScanner;

  public final ConstraintLayout clRequestPermission;

  public final ImageView ivFlashLight;

  /**
   * When built by bind, this holds tvPermissionDesc; scanningIcon, scanningLabel and
   * slowConnection hold tvPermissionLabel, tvRequestPermission and tvScanQrLabel in the same way.
   */
  public final MaterialTextView qrIcon;

  public final MaterialTextView scanningIcon;

  public final MaterialTextView scanningLabel;

  public final MaterialTextView slowConnection;

  /**
   * Found by R.id.vBalloonAnchor; the only untyped View the binding keeps.
   */
  public final View vBalloonAnchor;

  public QrScannerBinding(ConstraintLayout rootView, BarcodeView scanner,
      ConstraintLayout clQRScanner, ConstraintLayout clRequestPermission, ImageView ivFlashLight,
      MaterialTextView qrIcon, MaterialTextView scanningIcon, MaterialTextView scanningLabel,
      MaterialTextView slowConnection, View vBalloonAnchor) {
    this.rootView = rootView;
    this.scanner = scanner;
    this.clQRScanner = clQRScanner;
    this.clRequestPermission = clRequestPermission;
    this.ivFlashLight = ivFlashLight;
    this.qrIcon = qrIcon;
    this.scanningIcon = scanningIcon;
    this.scanningLabel = scanningLabel;
    this.slowConnection = slowConnection;
    this.vBalloonAnchor = vBalloonAnchor;
  }

  public static QrScannerBinding bind(View rootView) {
    // id is set before each lookup, so when the chain fails it still holds the ID that returned
    // null. Example: with bvScanner, clQRScanner and clRequestPermission found but guideline1
    // absent, the error names guideline1 and no later view is searched.
    int id = R.id.bvScanner;
    BarcodeView scanner = (BarcodeView) ViewFinder.findChildViewById(rootView, id);
    if (scanner != null) {
      id = R.id.clQRScanner;
      ConstraintLayout clQRScanner = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clQRScanner != null) {
        id = R.id.clRequestPermission;
        ConstraintLayout clRequestPermission = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
        if (clRequestPermission != null) {
          id = R.id.guideline1;
          // The three Guidelines only have to exist; each result is cast, compared with null and
          // dropped. A view with this ID but another class throws ClassCastException instead of
          // the missing-view error.
          if ((Guideline) ViewFinder.findChildViewById(rootView, id) != null) {
            id = R.id.guideline2;
            if ((Guideline) ViewFinder.findChildViewById(rootView, id) != null) {
              id = R.id.guideline3;
              if ((Guideline) ViewFinder.findChildViewById(rootView, id) != null) {
                id = R.id.ivFlashLight;
                ImageView ivFlashLight = (ImageView) ViewFinder.findChildViewById(rootView, id);
                if (ivFlashLight != null) {
                  id = R.id.ivQrScan;
                  // ivQrScan and ivScanner, like pQrScanner after them, must be present but are
                  // not stored.
                  if ((ImageView) ViewFinder.findChildViewById(rootView, id) != null) {
                    id = R.id.ivScanner;
                    if ((ImageView) ViewFinder.findChildViewById(rootView, id) != null) {
                      id = R.id.pQrScanner;
                      if ((SpinKitView) ViewFinder.findChildViewById(rootView, id) != null) {
                        id = R.id.tvPermissionDesc;
                        // The four text views are kept in the order found and passed on in that
                        // order to qrIcon, scanningIcon, scanningLabel and slowConnection.
                        MaterialTextView tvPermissionDesc = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                        if (tvPermissionDesc != null) {
                          id = R.id.tvPermissionLabel;
                          MaterialTextView tvPermissionLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                          if (tvPermissionLabel != null) {
                            id = R.id.tvRequestPermission;
                            MaterialTextView tvRequestPermission = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                            if (tvRequestPermission != null) {
                              id = R.id.tvScanQrLabel;
                              MaterialTextView tvScanQrLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                              if (tvScanQrLabel != null) {
                                id = R.id.vBalloonAnchor;
                                View vBalloonAnchor = ViewFinder.findChildViewById(rootView, id);
                                if (vBalloonAnchor != null) {
                                  id = R.id.vScanner;
                                  if ((ImageView) ViewFinder.findChildViewById(rootView, id) != null) {
                                    id = R.id.view1;
                                    // view1 to view4 are checked without a cast, so a view of any
                                    // class satisfies them and only absence fails.
                                    if (ViewFinder.findChildViewById(rootView, id) != null) {
                                      id = R.id.view2;
                                      if (ViewFinder.findChildViewById(rootView, id) != null) {
                                        id = R.id.view3;
                                        if (ViewFinder.findChildViewById(rootView, id) != null) {
                                          id = R.id.view4;
                                          if (ViewFinder.findChildViewById(rootView, id) != null) {
                                            // Reached only after all twenty lookups succeed; the
                                            // root is cast here, so a root that is not a
                                            // ConstraintLayout fails with ClassCastException only
                                            // after every child has been found.
                                            return new QrScannerBinding((ConstraintLayout) rootView,
                                                scanner, clQRScanner, clRequestPermission, ivFlashLight,
                                                tvPermissionDesc, tvPermissionLabel, tvRequestPermission,
                                                tvScanQrLabel, vBalloonAnchor);
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName gives the full name, package:id/entry, of the last ID tried, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
