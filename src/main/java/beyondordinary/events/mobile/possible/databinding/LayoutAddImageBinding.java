/*
 * Inflates or wraps layout_add_image, exposing its LinearLayout root with an upload image and an
 * add-image text. The inflate overloads end in bind. bind checks both children by id and throws,
 * naming the first missing one, rather than return a partial binding.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/layout_add_image.xml (written by hand, as Gradle would generate it). */
public final class LayoutAddImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivUploadImage;
  @NonNull
  public final MaterialTextView tvAddImage;

  private LayoutAddImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUploadImage, @NonNull MaterialTextView tvAddImage) {
    this.rootView = rootView;
    this.ivUploadImage = ivUploadImage;
    this.tvAddImage = tvAddImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: no layout params come from a parent and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent only governs the addView call below, so it must be false when parent is null.
    View root = inflater.inflate(R.layout.layout_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddImageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If ivUploadImage is found but tvAddImage is not, the break
    // leaves id at R.id.tvAddImage and that resource name goes into the message.
    missingId: {
      id = R.id.ivUploadImage;
      ImageView ivUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage == null) {
        break missingId;
      }
      id = R.id.tvAddImage;
      MaterialTextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a LinearLayout, even when both
      // children were found.
      return new LayoutAddImageBinding((LinearLayout) rootView, ivUploadImage, tvAddImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
