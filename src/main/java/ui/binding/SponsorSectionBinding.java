/*
 * Binds the dashboard host layout. inflate creates the view tree from fragment_dashboard_host and
 * passes it to bind, which looks up nine required children by id in a fixed order and stores them,
 * with the root, in final fields. A child that cannot be found stops binding with a
 * NullPointerException carrying its resource name, so every returned binding has all its fields
 * set. getRoot exposes the root as a ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.SponsorView;
import com.norrovan.base.shimmer.PradarshanLoadingView;

/** View binding of layout/fragment_dashboard_host.xml (written by hand, as Gradle would generate it). */
public final class SponsorSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView ivProfileImage;
  @NonNull
  public final MaterialTextView tvRegName;
  @NonNull
  public final SponsorView ivSponsor;
  @NonNull
  public final PradarshanLoadingView pLoadingView;
  @NonNull
  public final FrameLayout flDashboardDataFragmentContainer;
  @NonNull
  public final NestedScrollView nsvDashboardHostStateContainer;
  /**
   * Typed as a LinearLayout, and bind looks it up with that type.
   */
  @NonNull
  public final LinearLayout rlDashboardHostStateContainer;
  @NonNull
  public final AppCompatTextView tvOfflineContent;
  @NonNull
  public final RecyclerView rvOfflineContetn;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private SponsorSectionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivProfileImage, @NonNull MaterialTextView tvRegName, @NonNull SponsorView ivSponsor, @NonNull PradarshanLoadingView pLoadingView, @NonNull FrameLayout flDashboardDataFragmentContainer, @NonNull NestedScrollView nsvDashboardHostStateContainer, @NonNull LinearLayout rlDashboardHostStateContainer, @NonNull AppCompatTextView tvOfflineContent, @NonNull RecyclerView rvOfflineContetn) {
    this.rootView = rootView;
    this.ivProfileImage = ivProfileImage;
    this.tvRegName = tvRegName;
    this.ivSponsor = ivSponsor;
    this.pLoadingView = pLoadingView;
    this.flDashboardDataFragmentContainer = flDashboardDataFragmentContainer;
    this.nsvDashboardHostStateContainer = nsvDashboardHostStateContainer;
    this.rlDashboardHostStateContainer = rlDashboardHostStateContainer;
    this.tvOfflineContent = tvOfflineContent;
    this.rvOfflineContetn = rvOfflineContetn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsorSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsorSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters; when
    // attachToParent is true the root is added explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsorSectionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order the fields are declared, and id is set before each one; a null
    // result breaks out of the block with id still naming that view. For example, if ivSponsor is
    // absent, the first two lookups succeed, id holds R.id.ivSponsor, and the exception text ends
    // with that id's resource name.
    missingId: {
      id = R.id.ivProfileImage;
      AppCompatImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }
      id = R.id.tvRegName;
      MaterialTextView tvRegName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegName == null) {
        break missingId;
      }
      id = R.id.ivSponsor;
      // ViewBindings.findChildViewById returns a generic type, so the assignment casts the found
      // view, and a view of another type under this id throws ClassCastException.
      SponsorView ivSponsor = ViewBindings.findChildViewById(rootView, id);
      if (ivSponsor == null) {
        break missingId;
      }
      id = R.id.pLoadingView;
      PradarshanLoadingView pLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pLoadingView == null) {
        break missingId;
      }
      id = R.id.flDashboardDataFragmentContainer;
      FrameLayout flDashboardDataFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDashboardDataFragmentContainer == null) {
        break missingId;
      }
      id = R.id.nsvDashboardHostStateContainer;
      NestedScrollView nsvDashboardHostStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvDashboardHostStateContainer == null) {
        break missingId;
      }
      id = R.id.rlDashboardHostStateContainer;
      LinearLayout rlDashboardHostStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDashboardHostStateContainer == null) {
        break missingId;
      }
      id = R.id.tvOfflineContent;
      AppCompatTextView tvOfflineContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineContent == null) {
        break missingId;
      }
      id = R.id.rvOfflineContetn;
      RecyclerView rvOfflineContetn = ViewBindings.findChildViewById(rootView, id);
      if (rvOfflineContetn == null) {
        break missingId;
      }
      // All nine children were found; the root itself is cast to ConstraintLayout, which throws
      // ClassCastException if the layout's root is some other type.
      return new SponsorSectionBinding((ConstraintLayout) rootView, ivProfileImage, tvRegName, ivSponsor, pLoadingView, flDashboardDataFragmentContainer, nsvDashboardHostStateContainer, rlDashboardHostStateContainer, tvOfflineContent, rvOfflineContetn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
