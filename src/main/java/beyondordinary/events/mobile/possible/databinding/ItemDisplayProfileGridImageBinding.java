/*
 * Binds a FrameLayout-rooted grid cell to its single image view. The inflate overloads build the
 * tree from item_display_profile_grid_image and hand it to bind, which returns a binding only when
 * ivGridImage is found below the root and otherwise throws naming that id.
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

/** View binding of layout/item_display_profile_grid_image.xml (written by hand, in the form Gradle generates). */
public final class ItemDisplayProfileGridImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivGridImage;

  private ItemDisplayProfileGridImageBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivGridImage) {
    this.rootView = rootView;
    this.ivGridImage = ivGridImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayProfileGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayProfileGridImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params for the root; attachToParent true adds it
    // through addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_display_profile_grid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayProfileGridImageBinding bind(@NonNull View rootView) {
    // With one lookup, id is always R.id.ivGridImage when the block is left, so the exception can
    // only name that view.
    int id;
    missingId: {
      id = R.id.ivGridImage;
      AppCompatImageView ivGridImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGridImage == null) {
        break missingId;
      }
      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemDisplayProfileGridImageBinding((FrameLayout) rootView, ivGridImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
