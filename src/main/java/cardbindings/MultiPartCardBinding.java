/*
 * Binds the item_agenda_multi_part layout: a MaterialCardView root whose one required child is an
 * included layout, exposed as a CoreMultiPartViewBinding. inflate inflates the card, attaches it
 * only when asked, and hands the root to bind, which finds the included view and binds it through
 * CoreMultiPartViewBinding.bind.
 */
package cardbindings;

import agendabindings.CoreMultiPartViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout/item_agenda_multi_part.xml (written by hand, as Gradle would generate it). */
public final class MultiPartCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;
  /**
   * The included layout's own binding, through which its inner views are reached.
   */
  @NonNull
  public final CoreMultiPartViewBinding ilCoreMultiPartView;

  private MultiPartCardBinding(@NonNull MaterialCardView rootView, @NonNull CoreMultiPartViewBinding ilCoreMultiPartView) {
    this.rootView = rootView;
    this.ilCoreMultiPartView = ilCoreMultiPartView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiPartCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiPartCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; the card is added below when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_agenda_multi_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiPartCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ilCoreMultiPartView;
      View ilCoreMultiPartViewView = ViewBindings.findChildViewById(rootView, id);
      if (ilCoreMultiPartViewView == null) {
        break missingId;
      }
      // The included view is found as a plain View and only then bound by its own binding class.
      CoreMultiPartViewBinding ilCoreMultiPartView = CoreMultiPartViewBinding.bind(ilCoreMultiPartViewView);
      return new MultiPartCardBinding((MaterialCardView) rootView, ilCoreMultiPartView);
    }
    // Reached only when ilCoreMultiPartView was not found; the message ends with a resource name
    // ending in id/ilCoreMultiPartView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
