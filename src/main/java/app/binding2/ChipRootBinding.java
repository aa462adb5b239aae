/*
 * Binds the chip layout, whose only required child is the mbChip button, into a class that other
 * layouts share through a variant number. inflate builds variant 0 with a ConstraintLayout root.
 * getRoot casts rootView to the type that each variant's layout uses.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.sendbird.uikit.internal.ui.messages.OpenChannelImageFileMessageView;
import com.sendbird.uikit.internal.ui.messages.OtherVoiceMessageView;
import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ChipRootBinding implements ViewBinding {
  // Several layouts share this class; the variant tells which one the fields belong to.
  public final int variant;

  public final ViewGroup rootView;

  public final View mbChip;

  public ChipRootBinding(int variant, View mbChip, ViewGroup rootView) {
    this.variant = variant;
    this.rootView = rootView;
    this.mbChip = mbChip;
  }

  /**
   * Casts rootView to ConstraintLayout whatever the variant, and throws ClassCastException when
   * the view is of another type.
   */
  public ConstraintLayout getRootLayout() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public View getRoot() {
    // Variants 0 and 1 go through getRootLayout. 2, 3 and any other value cast to a Sendbird view
    // type, so a rootView of a mismatched type fails at the cast.
    switch (variant) {
      case 0:
        return getRootLayout();
      case 1:
        return getRootLayout();
      case 2:
        return (ThemeableRecyclerView) rootView;
      case 3:
        return (OpenChannelImageFileMessageView) rootView;
      default:
        return (OtherVoiceMessageView) rootView;
    }
  }

  public static ChipRootBinding inflate(LayoutInflater inflater) {
    // With a null parent, the XML root's layout attributes produce no LayoutParams until the view
    // is added to a container.
    View root = inflater.inflate(R.layout.chip_root, null, false);
    int id;
    // If mbChip is missing, id still holds R.id.mbChip and the exception names it.
    missingId: {
      id = R.id.mbChip;
      MaterialButton mbChip = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (mbChip == null) {
        break missingId;
      }

      return new ChipRootBinding(0, mbChip, (ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
