/*
 * Binds a LinearLayout-rooted multi-file field to its indent view, description text and
 * RecyclerView so callers reach them through final fields. The inflate overloads build the tree
 * from item_multi_file and pass it to bind. bind looks the three children up in a fixed order and
 * returns a binding only when all are present, otherwise throwing with the first missing id's
 * name.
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
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/item_multi_file.xml (written by hand, in the form Gradle generates). */
public final class ItemMultiFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vIndent;

  @NonNull
  public final DescriptionTextView tvDescription;

  @NonNull
  public final RecyclerView rvTags;

  private ItemMultiFileBinding(@NonNull LinearLayout rootView, @NonNull View vIndent, @NonNull DescriptionTextView tvDescription, @NonNull RecyclerView rvTags) {
    this.rootView = rootView;
    this.vIndent = vIndent;
    this.tvDescription = tvDescription;
    this.rvTags = rvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params for the root; attachment is left to addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_multi_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiFileBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so leaving the block reports the right view; with vIndent
    // and tvDescription found but rvTags absent, id is R.id.rvTags and the exception names it.
    int id;
    missingId: {
      id = R.id.vIndent;
      View vIndent = ViewBindings.findChildViewById(rootView, id);
      if (vIndent == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      DescriptionTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }
      // The root cast runs only after all three lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view error.
      return new ItemMultiFileBinding((LinearLayout) rootView, vIndent, tvDescription, rvTags);
    }
    // getResourceName yields the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
