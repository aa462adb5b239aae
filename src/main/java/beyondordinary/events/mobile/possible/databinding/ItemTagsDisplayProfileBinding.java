/*
 * Binds a profile tags item: an indent view, a description text, a chip container and a no-data
 * text. Both inflate overloads end in bind, which looks up the four children in order and throws a
 * NullPointerException naming the first one absent. Otherwise it casts the root to LinearLayout
 * and passes all four children to the private constructor, so every field is non-null.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.ChipView;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/item_tags_display_profile.xml (written by hand, in the form Gradle generates). */
public final class ItemTagsDisplayProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vIndent;

  @NonNull
  public final DescriptionTextView tvDescription;

  @NonNull
  public final ChipView clChipGroupRoot;

  @NonNull
  public final MaterialTextView tvNoData;

  private ItemTagsDisplayProfileBinding(@NonNull LinearLayout rootView, @NonNull View vIndent, @NonNull DescriptionTextView tvDescription, @NonNull ChipView clChipGroupRoot, @NonNull MaterialTextView tvNoData) {
    this.rootView = rootView;
    this.vIndent = vIndent;
    this.tvDescription = tvDescription;
    this.clChipGroupRoot = clChipGroupRoot;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagsDisplayProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagsDisplayProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done with attachToRoot false, so the root joins parent only through addView
    // below, when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tags_display_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagsDisplayProfileBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and goes to the throw with id still on the failed
    // lookup. For example, a layout with vIndent and tvDescription but no clChipGroupRoot breaks
    // on the third check.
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
      id = R.id.clChipGroupRoot;
      ChipView clChipGroupRoot = ViewBindings.findChildViewById(rootView, id);
      if (clChipGroupRoot == null) {
        break missingId;
      }
      id = R.id.tvNoData;
      MaterialTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }
      // The root is cast only after all four children are found, so a missing child is reported
      // before a root of the wrong type would be.
      return new ItemTagsDisplayProfileBinding((LinearLayout) rootView, vIndent, tvDescription, clChipGroupRoot, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
