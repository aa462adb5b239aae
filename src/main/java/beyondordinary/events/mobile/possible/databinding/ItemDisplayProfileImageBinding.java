/*
 * Binds a FrameLayout-rooted cell to its single image view. The inflate overloads build the tree
 * from item_display_profile_image and hand it to bind, which returns a binding only when
 * ivSingleImage is found below the root and otherwise throws naming that id.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_display_profile_image.xml (written by hand, in the form Gradle generates). */
public final class ItemDisplayProfileImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivSingleImage;

  private ItemDisplayProfileImageBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivSingleImage) {
    this.rootView = rootView;
    this.ivSingleImage = ivSingleImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayProfileImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params for the root; attachToParent true adds it
    // through addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_display_profile_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayProfileImageBinding bind(@NonNull View rootView) {
    // With one lookup, id is always R.id.ivSingleImage when the block is left, so the exception
    // can only name that view.
    int id;
    missingId: {
      id = R.id.ivSingleImage;
      AppCompatImageView ivSingleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleImage == null) {
        break missingId;
      }
      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemDisplayProfileImageBinding((FrameLayout) rootView, ivSingleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
