/*
 * Binds fragment_scan_new, a LinearLayout with a back icon and one PradarshanQrScannerView.
 * inflate builds the tree and bind wraps it, with both views found through find, so a binding is
 * never created with a missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.qrscanner.PradarshanQrScannerView;

/**
 * Views of fragment_scan_new.
 */
public final class FragmentScanNewBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AppCompatImageView ivRecentContactsBack;
  public final PradarshanQrScannerView qrScanner;

  private FragmentScanNewBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivRecentContactsBack = (AppCompatImageView) find(rootView, R.id.ivRecentContactsBack);
    // The scanner is an imported view type; the cast needs the layout to declare that class or a
    // subclass under qrScanner.
    this.qrScanner = (PradarshanQrScannerView) find(rootView, R.id.qrScanner);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentScanNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentScanNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentScanNewBinding bind(View rootView) {
    return new FragmentScanNewBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Resource names come back as package:id/entry, for example ending in :id/qrScanner when the
      // scanner view is absent.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
