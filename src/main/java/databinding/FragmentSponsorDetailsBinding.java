/*
 * Binds fragment_sponsor_details: a close icon plus an included sponsor detail view whose children
 * are bound by SponsorDetailBinding. bind finds both views before constructing, then passes the
 * included view to SponsorDetailBinding.bind, so the outer binding holds a nested binding instead
 * of a raw view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/fragment_sponsor_details.xml (written by hand, as Gradle would generate it). */
public final class FragmentSponsorDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final AppCompatImageView ivSponsorDetailClose;
  @NonNull
  public final SponsorDetailBinding sponsorDetail;

  private FragmentSponsorDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivSponsorDetailClose, @NonNull SponsorDetailBinding sponsorDetail) {
    this.rootView = rootView;
    this.ivSponsorDetailClose = ivSponsorDetailClose;
    this.sponsorDetail = sponsorDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSponsorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSponsorDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; the one-argument inflate passes null here, and addView
    // needs parent non-null only when attaching.
    View root = inflater.inflate(R.layout.fragment_sponsor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSponsorDetailsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so the throw after a break names exactly the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.ivSponsorDetailClose;
      AppCompatImageView ivSponsorDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSponsorDetailClose == null) {
        break missingId;
      }
      id = R.id.sponsorDetail;
      // Looked up as a plain View because the nested binding, not this class, handles its children
      // and their types.
      View sponsorDetailView = ViewBindings.findChildViewById(rootView, id);
      if (sponsorDetailView == null) {
        break missingId;
      }
      // Not wrapped in a try, so any exception from the nested bind propagates as is and bypasses
      // the missingId throw.
      SponsorDetailBinding sponsorDetail = SponsorDetailBinding.bind(sponsorDetailView);
      return new FragmentSponsorDetailsBinding((LinearLayout) rootView, ivSponsorDetailClose, sponsorDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
