/*
 * Binds the image overlay layout, which needs only its close ImageView, into a class that other
 * layouts share through a variant number. inflate produces variant 0. getRoot casts rootView to
 * the root type of the layout that the variant names.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.channels.ChannelPreview;
import com.sendbird.uikit.internal.ui.messages.FormMessageView;
import com.sendbird.uikit.internal.ui.messages.OpenChannelUserMessageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ImageOverlayBinding implements ViewBinding {
  // Several layouts share this class; the variant tells which one the fields belong to.
  public final int variant;

  public final ViewGroup rootView;

  public final View ivCloseImageView;

  public ImageOverlayBinding(int variant, View ivCloseImageView, ViewGroup rootView) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivCloseImageView = ivCloseImageView;
  }

  @Override
  public View getRoot() {
    // Variant 0 is the overlay's ConstraintLayout. 1 to 3 and the default map to other layouts'
    // roots, and a rootView of the wrong type fails at the cast.
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (LinearLayout) rootView;
      case 2:
        return (ChannelPreview) rootView;
      case 3:
        return (FormMessageView) rootView;
      default:
        return (OpenChannelUserMessageView) rootView;
    }
  }

  public static ImageOverlayBinding inflate(LayoutInflater inflater, android.view.ViewGroup root) {
    // The parent is used only to build layout params. Because attach is false, the caller adds the
    // view itself.
    View view = inflater.inflate(R.layout.item_image_overlay_view, root, false);
    int id;
    // A missing ivCloseImageView leaves its id in id, so the thrown message names that view.
    missingId: {
      id = R.id.ivCloseImageView;
      ImageView ivCloseImageView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivCloseImageView == null) {
        break missingId;
      }

      return new ImageOverlayBinding(0, ivCloseImageView, (ConstraintLayout) view);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
