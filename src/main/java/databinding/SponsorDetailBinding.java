/*
 * Binds the four text views of view_sponsor_detail under a LinearLayout root. Unlike the
 * find-based bindings, bind looks up every view first and only then calls the constructor with
 * them, so the constructor just stores what it is given. Both inflate methods create the layout
 * and delegate to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/view_sponsor_detail.xml (written by hand, as Gradle would generate it). */
public final class SponsorDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvSponsorName;
  @NonNull
  public final TextView tvTagline;
  @NonNull
  public final TextView tvLevelDesc;
  @NonNull
  public final TextView tvLocationDesc;

  /**
   * Takes views that bind has already found; it does no lookup or null check of its own.
   */
  private SponsorDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSponsorName, @NonNull TextView tvTagline, @NonNull TextView tvLevelDesc, @NonNull TextView tvLocationDesc) {
    this.rootView = rootView;
    this.tvSponsorName = tvSponsorName;
    this.tvTagline = tvTagline;
    this.tvLevelDesc = tvLevelDesc;
    this.tvLocationDesc = tvLocationDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsorDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sponsor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsorDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was
    // missing.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the throw. For
    // example, if tvTagline is null, id is R.id.tvTagline at the break, tvLevelDesc and
    // tvLocationDesc are never looked up, and the message ends with tvTagline's resource name.
    missingId: {
      id = R.id.tvSponsorName;
      // findChildViewById is generic, so the assignment fixes the type to TextView. A different
      // view type under this id throws ClassCastException here rather than NullPointerException.
      TextView tvSponsorName = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorName == null) {
        break missingId;
      }
      id = R.id.tvTagline;
      TextView tvTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }
      id = R.id.tvLevelDesc;
      TextView tvLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelDesc == null) {
        break missingId;
      }
      id = R.id.tvLocationDesc;
      TextView tvLocationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDesc == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded; the cast requires a LinearLayout root.
      return new SponsorDetailBinding((LinearLayout) rootView, tvSponsorName, tvTagline, tvLevelDesc, tvLocationDesc);
    }
    // Resolves the id that was kept at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
