/*
 * Gives typed access to the two views of the org header layout, an image and a name. inflate
 * builds layout_display_profile_org_header and passes its root to bind, which looks both views up
 * by id below that root. An instance is made only when both are found; otherwise bind throws,
 * naming the missing id.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/layout_display_profile_org_header.xml (written by hand, in the form Gradle generates). */
public final class OrgHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView orgImage;

  @NonNull
  public final MaterialTextView orgName;

  private OrgHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView orgImage, @NonNull MaterialTextView orgName) {
    this.rootView = rootView;
    this.orgImage = orgImage;
    this.orgName = orgName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrgHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrgHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only supplies layout params for the root's layout_
    // attributes. Attaching is done by addView below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_display_profile_org_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrgHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break after either lookup leaves the failing one for the
    // error message.
    missingId: {
      id = R.id.orgImage;
      AppCompatImageView orgImage = ViewBindings.findChildViewById(rootView, id);
      if (orgImage == null) {
        break missingId;
      }
      id = R.id.orgName;
      MaterialTextView orgName = ViewBindings.findChildViewById(rootView, id);
      if (orgName == null) {
        break missingId;
      }
      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new OrgHeaderBinding((LinearLayout) rootView, orgImage, orgName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
