/*
 * Binds the view_single_image layout, a ConstraintLayout root with twelve required children, one
 * of them an included layout. inflate inflates the layout under an optional parent, attaches it
 * only when asked, and hands the root to bind. bind looks the children up one by one in a fixed
 * order, wraps the included view in its own LayoutAddImageBinding, and builds the binding only
 * when every lookup found its view. The first missing child stops the lookups and is reported by
 * its resource name, so a binding that bind returns has every field set.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/view_single_image.xml (written by hand, as Gradle would generate it). */
public final class ViewSingleImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final DescriptionTextView tvLabelTextbox;
  @NonNull
  public final MaterialTextView tvDescription;
  @NonNull
  public final ConstraintLayout clSingleImage;
  @NonNull
  public final ConstraintLayout clImage;
  @NonNull
  public final ConstraintLayout clUploadImage;
  @NonNull
  public final ImageView ivImage;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final ImageView ivBrokenImageError;
  /**
   * A binding of the included layout rather than a plain view; the views inside that layout are
   * reached through its fields.
   */
  @NonNull
  public final LayoutAddImageBinding ilAddImage;
  @NonNull
  public final AppCompatTextView tvError;
  @NonNull
  public final View viewSideDivider;
  @NonNull
  public final View viewSideDividerPadding;

  private ViewSingleImageBinding(@NonNull ConstraintLayout rootView, @NonNull DescriptionTextView tvLabelTextbox, @NonNull MaterialTextView tvDescription, @NonNull ConstraintLayout clSingleImage, @NonNull ConstraintLayout clImage, @NonNull ConstraintLayout clUploadImage, @NonNull ImageView ivImage, @NonNull ImageView ivClose, @NonNull ImageView ivBrokenImageError, @NonNull LayoutAddImageBinding ilAddImage, @NonNull AppCompatTextView tvError, @NonNull View viewSideDivider, @NonNull View viewSideDividerPadding) {
    this.rootView = rootView;
    this.tvLabelTextbox = tvLabelTextbox;
    this.tvDescription = tvDescription;
    this.clSingleImage = clSingleImage;
    this.clImage = clImage;
    this.clUploadImage = clUploadImage;
    this.ivImage = ivImage;
    this.ivClose = ivClose;
    this.ivBrokenImageError = ivBrokenImageError;
    this.ilAddImage = ilAddImage;
    this.tvError = tvError;
    this.viewSideDivider = viewSideDivider;
    this.viewSideDividerPadding = viewSideDividerPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent only provides layout params; the root is added
    // below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_single_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleImageBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break out of the labelled block
    // it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.tvLabelTextbox;
      // ViewBindings.findChildViewById searches below the root, not the root itself; a null result
      // leaves the block at once, so no later view is looked up.
      DescriptionTextView tvLabelTextbox = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextbox == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.clSingleImage;
      ConstraintLayout clSingleImage = ViewBindings.findChildViewById(rootView, id);
      if (clSingleImage == null) {
        break missingId;
      }
      id = R.id.clImage;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }
      id = R.id.clUploadImage;
      ConstraintLayout clUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (clUploadImage == null) {
        break missingId;
      }
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.ivBrokenImageError;
      ImageView ivBrokenImageError = ViewBindings.findChildViewById(rootView, id);
      if (ivBrokenImageError == null) {
        break missingId;
      }
      id = R.id.ilAddImage;
      // The included layout is first found as a plain View, since its root type belongs to that
      // layout, and only then bound.
      View ilAddImageView = ViewBindings.findChildViewById(rootView, id);
      if (ilAddImageView == null) {
        break missingId;
      }
      // This bind runs before the remaining lookups, so it happens even when a later view such as
      // tvError turns out to be missing.
      LayoutAddImageBinding ilAddImage = LayoutAddImageBinding.bind(ilAddImageView);
      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      id = R.id.viewSideDivider;
      View viewSideDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSideDivider == null) {
        break missingId;
      }
      id = R.id.viewSideDividerPadding;
      View viewSideDividerPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewSideDividerPadding == null) {
        break missingId;
      }
      // The cast needs the layout's ConstraintLayout root; a root of any other type passed to bind
      // throws ClassCastException here.
      return new ViewSingleImageBinding((ConstraintLayout) rootView, tvLabelTextbox, tvDescription, clSingleImage, clImage, clUploadImage, ivImage, ivClose, ivBrokenImageError, ilAddImage, tvError, viewSideDivider, viewSideDividerPadding);
    }
    // Example: with ivClose absent, id is R.id.ivClose at the break, so the exception reads
    // Missing required view with ID: followed by a resource name ending in id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
