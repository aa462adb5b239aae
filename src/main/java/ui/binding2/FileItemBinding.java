/*
 * Pairs a list item's root frame with its divider and exposes the root through getRoot, cast to a
 * concrete root class chosen by the variant.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.sendbird.uikit.internal.ui.messages.OtherMultipleFilesMessageView;

public final class FileItemBinding implements ViewBinding {
  // 0 for the card layout, any other value for the multiple-files message layout
  public final int variant;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View divider;

  public FileItemBinding(@NonNull FrameLayout root, @NonNull View vDivider, int variant) {
    this.variant = variant;
    this.root = root;
    this.divider = vDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (variant) {
      case 0:
        // The cast requires the stored root to really be that class; otherwise getRoot throws
        // ClassCastException instead of returning.
        return (MaterialCardView) root;
      default:
        return (OtherMultipleFilesMessageView) root;
    }
  }

}
