/*
 * Gives typed access to the speaker info views. inflate builds the tree and bind resolves five
 * required children by id into public fields on a ConstraintLayout root. Three fields are named
 * differently from their ids (imageView for ivSpeakerPhoto, nameText for tvSpeakerName and
 * companyText for tvCompany), so a layout change must be matched here by id, not by field name.
 * The first missing child stops the lookup with a NullPointerException.
 */
package agenda5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/layout_speaker_info.xml (written by hand, as Gradle would generate it). */
public final class ContentHolder implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView tvJobTitle;
  @NonNull
  public final TextView companyText;
  @NonNull
  public final TextView tvSocialMediaUrl;

  private ContentHolder(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull TextView nameText, @NonNull TextView tvJobTitle, @NonNull TextView companyText, @NonNull TextView tvSocialMediaUrl) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameText = nameText;
    this.tvJobTitle = tvJobTitle;
    this.companyText = companyText;
    this.tvSocialMediaUrl = tvSocialMediaUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHolder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHolder inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters; attaching happens below, so bind gets the
    // speaker layout's own root.
    View root = inflater.inflate(R.layout.layout_speaker_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHolder bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null breaks out, so only the first missing id is
    // reported; with both tvJobTitle and tvCompany absent, the message names tvJobTitle.
    missingId: {
      id = R.id.ivSpeakerPhoto;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.tvSpeakerName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.tvJobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }
      id = R.id.tvCompany;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }
      id = R.id.tvSocialMediaUrl;
      TextView tvSocialMediaUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialMediaUrl == null) {
        break missingId;
      }
      // Requires the root passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ContentHolder((ConstraintLayout) rootView, imageView, nameText, tvJobTitle, companyText, tvSocialMediaUrl);
    }
    // Reached only through a break, with id still holding the failed id; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
