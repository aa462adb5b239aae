/*
 * Gives typed access to the certificate item's views. inflate builds the view tree from the layout
 * and hands its root to bind, which looks up the one required child by id. The caller gets either
 * a FrameLayout root with its logo ImageView or an exception at once.
 */
package agenda5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_certificate.xml (written by hand, as Gradle would generate it). */
public final class CertificateItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ImageView ivCertificateLogo;

  private CertificateItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCertificateLogo) {
    this.rootView = rootView;
    this.ivCertificateLogo = ivCertificateLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificateItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind always receives the layout's own root and not
    // the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out while id still holds the id that failed,
    // and the code after the block turns that id into the exception message.
    missingId: {
      id = R.id.ivCertificateLogo;
      ImageView ivCertificateLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCertificateLogo == null) {
        break missingId;
      }
      // Requires the view passed to bind to be a FrameLayout; any other type throws
      // ClassCastException.
      return new CertificateItemBinding((FrameLayout) rootView, ivCertificateLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
