/*
 * Connects an inflated item_product layout to typed fields for its image, its name text and a
 * nested RecyclerView of profile cells. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing view to bind. Both routes end in bind, which looks up each
 * child by id and calls the private constructor only after all three are found, so every field of
 * an instance refers to a view that was found.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/item_product.xml (written by hand, in the form Gradle generates). */
public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final MaterialTextView tvProductName;

  @NonNull
  public final RecyclerView rvProfileCells;

  private ItemProductBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivProductImage, @NonNull MaterialTextView tvProductName, @NonNull RecyclerView rvProfileCells) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.tvProductName = tvProductName;
    this.rvProfileCells = rvProfileCells;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // params for the root. The view is added to the parent by the next step instead.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break out of this block leaves id naming the first child
    // that was not found. For example, a layout without tvProductName breaks on the second check,
    // and the message names that resource.
    missingId: {
      id = R.id.ivProductImage;
      AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }
      id = R.id.tvProductName;
      MaterialTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }
      id = R.id.rvProfileCells;
      RecyclerView rvProfileCells = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileCells == null) {
        break missingId;
      }
      return new ItemProductBinding((LinearLayout) rootView, ivProductImage, tvProductName, rvProfileCells);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
