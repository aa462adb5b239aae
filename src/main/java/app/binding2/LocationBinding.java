/*
 * Binds a location layout made of an image and a label into a class that several layouts share
 * through a variant number. bind looks up both children under an existing root view, fails on the
 * first one absent, and marks the result as variant 5. getRoot and getRootLayout use the variant
 * to decide how to cast the stored root.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocationBinding implements ViewBinding {
  // Several layouts share this class; the variant tells which one the fields belong to.
  public final int variant;
  public final ViewGroup root;
  /**
   * Typed as Object so each layout can store its own widget type. Callers cast back to the type
   * their variant used, for example AppCompatImageView for variant 5.
   */
  public final Object imageView;
  public final Object labelView;

  public LocationBinding(
      final ViewGroup root,
      final Object imageView,
      final Object labelView,
      final int variant) {
    this.variant = variant;
    this.root = root;
    this.imageView = imageView;
    this.labelView = labelView;
  }

  public static LocationBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.ivLocationImage;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvLocationLabel;
      MaterialTextView labelView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Variant 5 matches none of the listed cases, so getRoot and getRootLayout both take their
      // default branch and return root as a ConstraintLayout.
      return new LocationBinding((ConstraintLayout) rootView, imageView, labelView, 5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRootLayout() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      case 1:
        return (ConstraintLayout) root;
      case 3:
        return (ConstraintLayout) root;
      case 4:
        return (ConstraintLayout) root;
      default:
        return (ConstraintLayout) root;
    }
  }

  @Override
  public View getRoot() {
    // Only variant 2 treats the root as a MaterialCardView; every other value goes through
    // getRootLayout.
    switch (variant) {
      case 0:
        return getRootLayout();
      case 1:
        return getRootLayout();
      case 2:
        return (MaterialCardView) root;
      case 3:
        return getRootLayout();
      case 4:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }
}
