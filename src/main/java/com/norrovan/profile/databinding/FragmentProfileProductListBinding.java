/*
 * Binds the product list layout, including an included add-product layout held as a nested
 * LayoutAddProductBinding. bind looks up ten views under the root in a fixed order and wraps the
 * included view in its own binding; only then does it cast the root and build the instance. Both
 * inflate overloads finish in bind, so a returned binding has all fields set.
 */
package com.norrovan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/fragment_profile_product_list.xml (written by hand, as Gradle would generate it). */
public final class FragmentProfileProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ProgressBar pProductList;
  @NonNull
  public final LinearLayout llStateContainer;
  @NonNull
  public final MaterialCardView cvAddProduct;
  /**
   * Holds the nested binding built from the view under R.id.ilAddImage, not that view itself.
   */
  @NonNull
  public final LayoutAddProductBinding ilAddImage;
  @NonNull
  public final MaterialTextView tvDescription;
  @NonNull
  public final ConstraintLayout clProductList;
  @NonNull
  public final MaterialTextView tvAddProductDesc;
  @NonNull
  public final MaterialButton btAddProduct;
  @NonNull
  public final RecyclerView rvProducts;
  @NonNull
  public final MaterialButton btnSave;

  /**
   * Only stores what bind found and does no lookup or check of its own, so every argument is taken
   * as non-null on bind's word.
   */
  private FragmentProfileProductListBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pProductList, @NonNull LinearLayout llStateContainer, @NonNull MaterialCardView cvAddProduct, @NonNull LayoutAddProductBinding ilAddImage, @NonNull MaterialTextView tvDescription, @NonNull ConstraintLayout clProductList, @NonNull MaterialTextView tvAddProductDesc, @NonNull MaterialButton btAddProduct, @NonNull RecyclerView rvProducts, @NonNull MaterialButton btnSave) {
    this.rootView = rootView;
    this.pProductList = pProductList;
    this.llStateContainer = llStateContainer;
    this.cvAddProduct = cvAddProduct;
    this.ilAddImage = ilAddImage;
    this.tvDescription = tvDescription;
    this.clProductList = clProductList;
    this.tvAddProductDesc = tvAddProductDesc;
    this.btAddProduct = btAddProduct;
    this.rvProducts = rvProducts;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileProductListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileProductListBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so a break leaves id naming the first view not
    // found. With llStateContainer and rvProducts both absent, the message names llStateContainer.
    int id;
    missingId: {
      id = R.id.pProductList;
      ProgressBar pProductList = ViewBindings.findChildViewById(rootView, id);
      if (pProductList == null) {
        break missingId;
      }
      id = R.id.llStateContainer;
      LinearLayout llStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStateContainer == null) {
        break missingId;
      }
      id = R.id.cvAddProduct;
      MaterialCardView cvAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (cvAddProduct == null) {
        break missingId;
      }
      id = R.id.ilAddImage;
      // Fetched as a plain View, so no cast can fail here. LayoutAddProductBinding.bind then wraps
      // it, and any exception from that call leaves bind before the later ids are checked.
      View ilAddImageView = ViewBindings.findChildViewById(rootView, id);
      if (ilAddImageView == null) {
        break missingId;
      }
      LayoutAddProductBinding ilAddImage = LayoutAddProductBinding.bind(ilAddImageView);
      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.clProductList;
      ConstraintLayout clProductList = ViewBindings.findChildViewById(rootView, id);
      if (clProductList == null) {
        break missingId;
      }
      id = R.id.tvAddProductDesc;
      MaterialTextView tvAddProductDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddProductDesc == null) {
        break missingId;
      }
      id = R.id.btAddProduct;
      MaterialButton btAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btAddProduct == null) {
        break missingId;
      }
      id = R.id.rvProducts;
      // Typed as RecyclerView, so a subclass passes, but a view of another class under this id
      // throws ClassCastException on assignment.
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      // The root is cast only after all lookups succeed, so a missing child is reported even when
      // the root is not a LinearLayout.
      return new FragmentProfileProductListBinding((LinearLayout) rootView, pProductList, llStateContainer, cvAddProduct, ilAddImage, tvDescription, clProductList, tvAddProductDesc, btAddProduct, rvProducts, btnSave);
    }
    // Reached only through a break; getResourceName turns the stored id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
