/*
 * Binds a LinearLayout-rooted item to its indent view and RecyclerView so callers reach both
 * through final fields. The inflate overloads build the tree from item_display_grouped_urls and
 * pass it to bind, which looks up the two children in order and returns a binding only when both
 * exist; otherwise it throws naming the first missing id.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_display_grouped_urls.xml (written by hand, in the form Gradle generates). */
public final class ItemDisplayGroupedUrlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vIndent;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemDisplayGroupedUrlsBinding(@NonNull LinearLayout rootView, @NonNull View vIndent, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.vIndent = vIndent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayGroupedUrlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayGroupedUrlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params for the root; attachment happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_display_grouped_urls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayGroupedUrlsBinding bind(@NonNull View rootView) {
    // With vIndent present but recyclerView absent, id is left at R.id.recyclerView when the block
    // is left, and that is the name the exception reports.
    int id;
    missingId: {
      id = R.id.vIndent;
      View vIndent = ViewBindings.findChildViewById(rootView, id);
      if (vIndent == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ItemDisplayGroupedUrlsBinding((LinearLayout) rootView, vIndent, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
