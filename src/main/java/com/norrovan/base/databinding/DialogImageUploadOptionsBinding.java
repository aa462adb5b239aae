/*
 * Holds the views of the image upload options dialog: the title, the camera, photo album and PDF
 * rows with their labels, a divider, and the remove row with its label. inflate builds the layout
 * and hands its root to bind. bind looks up every view before constructing, so a binding exists
 * only with all eleven fields set.
 */
package com.norrovan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/dialog_image_upload_options.xml (written by hand, as Gradle would generate it). */
public final class DialogImageUploadOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialTextView tvPickImageTitle;
  @NonNull
  public final LinearLayout camera;
  @NonNull
  public final MaterialTextView tvUseCamera;
  @NonNull
  public final LinearLayout updatePhoto;
  @NonNull
  public final MaterialTextView tvUsePhotoAlbum;
  @NonNull
  public final LinearLayout updatePdf;
  @NonNull
  public final MaterialTextView tvUsePdf;
  @NonNull
  public final View divider4;
  @NonNull
  public final LinearLayout removeFile;
  @NonNull
  public final MaterialTextView tvRemoveImage;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private DialogImageUploadOptionsBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvPickImageTitle, @NonNull LinearLayout camera, @NonNull MaterialTextView tvUseCamera, @NonNull LinearLayout updatePhoto, @NonNull MaterialTextView tvUsePhotoAlbum, @NonNull LinearLayout updatePdf, @NonNull MaterialTextView tvUsePdf, @NonNull View divider4, @NonNull LinearLayout removeFile, @NonNull MaterialTextView tvRemoveImage) {
    this.rootView = rootView;
    this.tvPickImageTitle = tvPickImageTitle;
    this.camera = camera;
    this.tvUseCamera = tvUseCamera;
    this.updatePhoto = updatePhoto;
    this.tvUsePhotoAlbum = tvUsePhotoAlbum;
    this.updatePdf = updatePdf;
    this.tvUsePdf = tvUsePdf;
    this.divider4 = divider4;
    this.removeFile = removeFile;
    this.tvRemoveImage = tvRemoveImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageUploadOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageUploadOptionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so that inflate returns the layout's own
    // root. When attaching is asked for, the root is added to parent here, and parent must then
    // not be null.
    View root = inflater.inflate(R.layout.dialog_image_upload_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageUploadOptionsBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a failed lookup the break leaves it naming
    // the missing view for the message below.
    int id;
    // Each lookup breaks out of this labeled block on null, and only reaching its end returns a
    // binding. Lookups go in field order and stop at the first gap: a layout lacking updatePdf
    // fails on that id, and tvUsePdf is never looked up.
    missingId: {
      id = R.id.tvPickImageTitle;
      MaterialTextView tvPickImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPickImageTitle == null) {
        break missingId;
      }
      id = R.id.camera;
      LinearLayout camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }
      id = R.id.tvUseCamera;
      MaterialTextView tvUseCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCamera == null) {
        break missingId;
      }
      id = R.id.updatePhoto;
      LinearLayout updatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (updatePhoto == null) {
        break missingId;
      }
      id = R.id.tvUsePhotoAlbum;
      MaterialTextView tvUsePhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePhotoAlbum == null) {
        break missingId;
      }
      id = R.id.updatePdf;
      LinearLayout updatePdf = ViewBindings.findChildViewById(rootView, id);
      if (updatePdf == null) {
        break missingId;
      }
      id = R.id.tvUsePdf;
      MaterialTextView tvUsePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePdf == null) {
        break missingId;
      }
      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }
      id = R.id.removeFile;
      LinearLayout removeFile = ViewBindings.findChildViewById(rootView, id);
      if (removeFile == null) {
        break missingId;
      }
      id = R.id.tvRemoveImage;
      MaterialTextView tvRemoveImage = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveImage == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the layout's root isn't a LinearLayout, even
      // when every child was found.
      return new DialogImageUploadOptionsBinding((LinearLayout) rootView, tvPickImageTitle, camera, tvUseCamera, updatePhoto, tvUsePhotoAlbum, updatePdf, tvUsePdf, divider4, removeFile, tvRemoveImage);
    }
    // This is reached only through a break; getResourceName gives the full resource name of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
