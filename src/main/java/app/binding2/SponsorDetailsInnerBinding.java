/*
 * Binds the fragment_speaker_list layout: back, sort and filter image views, a filter count text,
 * a search view, and a swipe-refresh list with its state container and progress bar. inflate
 * creates the tree and hands it to bind, which looks up all ten child views one by one and only
 * then calls the private constructor. A missing view stops the lookup and becomes a
 * NullPointerException naming that id, so no binding is built over an incomplete layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.core.platformutils.views.SearchView;

/** View binding of layout/fragment_speaker_list.xml (written by hand, as Gradle would generate it). */
public final class SponsorDetailsInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final AppCompatImageView ivSpeakerListBack;
  @NonNull
  public final MaterialTextView tvSpeakerListScreenTitle;
  @NonNull
  public final AppCompatImageView ivSortAction;
  @NonNull
  public final AppCompatImageView ivFilterList;
  @NonNull
  public final MaterialTextView tvFilterCount;
  @NonNull
  public final SearchView svSpeakers;
  @NonNull
  public final SwipeRefreshLayout srlSpeakers;
  @NonNull
  public final RecyclerView rvSpeakerList;
  @NonNull
  public final FrameLayout rlSpeakerCurrentStateContainer;
  @NonNull
  public final ProgressBar pLoadingView;

  /**
   * Receives views that bind already found and cast; it does no lookups of its own and only stores
   * them.
   */
  private SponsorDetailsInnerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivSpeakerListBack, @NonNull MaterialTextView tvSpeakerListScreenTitle, @NonNull AppCompatImageView ivSortAction, @NonNull AppCompatImageView ivFilterList, @NonNull MaterialTextView tvFilterCount, @NonNull SearchView svSpeakers, @NonNull SwipeRefreshLayout srlSpeakers, @NonNull RecyclerView rvSpeakerList, @NonNull FrameLayout rlSpeakerCurrentStateContainer, @NonNull ProgressBar pLoadingView) {
    this.rootView = rootView;
    this.ivSpeakerListBack = ivSpeakerListBack;
    this.tvSpeakerListScreenTitle = tvSpeakerListScreenTitle;
    this.ivSortAction = ivSortAction;
    this.ivFilterList = ivFilterList;
    this.tvFilterCount = tvFilterCount;
    this.svSpeakers = svSpeakers;
    this.srlSpeakers = srlSpeakers;
    this.rvSpeakerList = rvSpeakerList;
    this.rlSpeakerCurrentStateContainer = rlSpeakerCurrentStateContainer;
    this.pLoadingView = pLoadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsorDetailsInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsorDetailsInnerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: inflating against parent gives the root its layout params,
    // and addView attaches it only on request. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_speaker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsorDetailsInnerBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labeled block: each null check breaks out of it, skips the return and reaches the throw
    // below. For example, if rvSpeakerList is absent, id is R.id.rvSpeakerList when the break
    // runs, and the message names that entry.
    missingId: {
      id = R.id.ivSpeakerListBack;
      // findChildViewById returns the view typed as the variable. A view of another class under
      // this id fails with ClassCastException, not with the missing-id error.
      AppCompatImageView ivSpeakerListBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakerListBack == null) {
        break missingId;
      }
      id = R.id.tvSpeakerListScreenTitle;
      MaterialTextView tvSpeakerListScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerListScreenTitle == null) {
        break missingId;
      }
      id = R.id.ivSortAction;
      AppCompatImageView ivSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ivSortAction == null) {
        break missingId;
      }
      id = R.id.ivFilterList;
      AppCompatImageView ivFilterList = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterList == null) {
        break missingId;
      }
      id = R.id.tvFilterCount;
      MaterialTextView tvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCount == null) {
        break missingId;
      }
      id = R.id.svSpeakers;
      SearchView svSpeakers = ViewBindings.findChildViewById(rootView, id);
      if (svSpeakers == null) {
        break missingId;
      }
      id = R.id.srlSpeakers;
      SwipeRefreshLayout srlSpeakers = ViewBindings.findChildViewById(rootView, id);
      if (srlSpeakers == null) {
        break missingId;
      }
      id = R.id.rvSpeakerList;
      RecyclerView rvSpeakerList = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeakerList == null) {
        break missingId;
      }
      id = R.id.rlSpeakerCurrentStateContainer;
      FrameLayout rlSpeakerCurrentStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeakerCurrentStateContainer == null) {
        break missingId;
      }
      id = R.id.pLoadingView;
      ProgressBar pLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pLoadingView == null) {
        break missingId;
      }
      // Reached only when all ten views were found. The root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SponsorDetailsInnerBinding((LinearLayout) rootView, ivSpeakerListBack, tvSpeakerListScreenTitle, ivSortAction, ivFilterList, tvFilterCount, svSpeakers, srlSpeakers, rvSpeakerList, rlSpeakerCurrentStateContainer, pLoadingView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
