/*
 * Binds the multi-image field layout to typed fields. These are a label and top description, two
 * constraint containers, an image list with a pager indicator, an included add-image block, an
 * add-image icon and text, an image count, a description, an error text and two side dividers.
 * inflate builds R.layout.view_multi_image and passes the root to bind. bind resolves every child
 * in a fixed order, wraps the included block in its own binding, and constructs this binding only
 * when all are found. The first missing id throws a NullPointerException naming that id.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/** View binding of layout/view_multi_image.xml (written by hand, as Gradle would generate it). */
public final class ViewMultiImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final DescriptionTextView tvLabelTextbox;
  @NonNull
  public final MaterialTextView tvTopDescription;
  @NonNull
  public final ConstraintLayout clAddImage;
  @NonNull
  public final ConstraintLayout clUploadImage;
  @NonNull
  public final RecyclerView rvImages;
  /**
   * Unlike the other fields this holds a nested binding, not a view. Callers reach the included
   * layout's children through ilAddImage, while its root view is what the include id resolves to.
   */
  @NonNull
  public final LayoutAddImageBinding ilAddImage;
  @NonNull
  public final ScrollingPagerIndicator indicator;
  @NonNull
  public final ImageView ivAddImage;
  @NonNull
  public final MaterialTextView tvAddImage;
  @NonNull
  public final AppCompatTextView tvImageCount;
  @NonNull
  public final MaterialTextView tvDescription;
  @NonNull
  public final AppCompatTextView tvError;
  @NonNull
  public final View viewSideDivider;
  @NonNull
  public final View viewSideDividerPadding;

  private ViewMultiImageBinding(@NonNull ConstraintLayout rootView, @NonNull DescriptionTextView tvLabelTextbox, @NonNull MaterialTextView tvTopDescription, @NonNull ConstraintLayout clAddImage, @NonNull ConstraintLayout clUploadImage, @NonNull RecyclerView rvImages, @NonNull LayoutAddImageBinding ilAddImage, @NonNull ScrollingPagerIndicator indicator, @NonNull ImageView ivAddImage, @NonNull MaterialTextView tvAddImage, @NonNull AppCompatTextView tvImageCount, @NonNull MaterialTextView tvDescription, @NonNull AppCompatTextView tvError, @NonNull View viewSideDivider, @NonNull View viewSideDividerPadding) {
    this.rootView = rootView;
    this.tvLabelTextbox = tvLabelTextbox;
    this.tvTopDescription = tvTopDescription;
    this.clAddImage = clAddImage;
    this.clUploadImage = clUploadImage;
    this.rvImages = rvImages;
    this.ilAddImage = ilAddImage;
    this.indicator = indicator;
    this.ivAddImage = ivAddImage;
    this.tvAddImage = tvAddImage;
    this.tvImageCount = tvImageCount;
    this.tvDescription = tvDescription;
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
  public static ViewMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultiImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiImageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves the failing id for the message. If indicator
    // is missing, id equals R.id.indicator: the six earlier views, including the included block,
    // were found, and the seven later lookups never run.
    missingId: {
      id = R.id.tvLabelTextbox;
      DescriptionTextView tvLabelTextbox = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextbox == null) {
        break missingId;
      }
      id = R.id.tvTopDescription;
      MaterialTextView tvTopDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTopDescription == null) {
        break missingId;
      }
      id = R.id.clAddImage;
      ConstraintLayout clAddImage = ViewBindings.findChildViewById(rootView, id);
      if (clAddImage == null) {
        break missingId;
      }
      id = R.id.clUploadImage;
      ConstraintLayout clUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (clUploadImage == null) {
        break missingId;
      }
      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }
      // The include is found by its include id as a plain View, since only its root is needed
      // before it is wrapped.
      id = R.id.ilAddImage;
      View ilAddImageView = ViewBindings.findChildViewById(rootView, id);
      if (ilAddImageView == null) {
        break missingId;
      }
      // LayoutAddImageBinding.bind runs inside this block but outside the null checks. Any
      // exception it throws propagates from this bind directly rather than reaching the missingId
      // message below.
      LayoutAddImageBinding ilAddImage = LayoutAddImageBinding.bind(ilAddImageView);
      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }
      id = R.id.ivAddImage;
      // The type declared here decides the cast of the generic lookup. A view with this id that is
      // not an ImageView raises ClassCastException at this line.
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }
      id = R.id.tvAddImage;
      MaterialTextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }
      id = R.id.tvImageCount;
      AppCompatTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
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
      // The root cast comes after all thirteen lookups, so a missing child is always reported
      // before a wrong root type.
      return new ViewMultiImageBinding((ConstraintLayout) rootView, tvLabelTextbox, tvTopDescription, clAddImage, clUploadImage, rvImages, ilAddImage, indicator, ivAddImage, tvAddImage, tvImageCount, tvDescription, tvError, viewSideDivider, viewSideDividerPadding);
    }
    // getResourceName converts the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
