/*
 * Holds the dashboard fragment's views as final fields under a ConstraintLayout root. There is no
 * inflate or bind here: whoever builds it finds every view and passes it to the public
 * constructor, and getRoot returns that root.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/fragment_dashboard.xml; DashboardFragment looks its views up itself. */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ConstraintLayout clDataContainer;
  /**
   * Typed as plain View, as is falsePadding, so only View members are reachable without a cast.
   */
  @NonNull public final View clTopAdditionalActions;
  @NonNull public final View falsePadding;
  @NonNull public final ImageView ivDashboardBack;
  @NonNull public final ImageView ivProfileImage;
  @NonNull public final MaterialCardView mcFeedbackContainer;
  @NonNull public final RecyclerView rvDashboardActions;
  @NonNull public final RecyclerView rvExploreActions;
  @NonNull public final RecyclerView rvTabs;
  @NonNull public final SwipeRefreshLayout swDashboardActions;
  @NonNull public final SwipeRefreshLayout swExploreActions;
  @NonNull public final TextView tvEmptyMyActions;
  @NonNull public final TextView tvEmptyPrograms;
  @NonNull public final TextView tvEventName;
  @NonNull public final TextView tvFeedbackActionMain;
  /**
   * The only field typed MaterialTextView; the other texts are plain TextView.
   */
  @NonNull public final MaterialTextView tvFeedbackMessage;

  public FragmentDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clDataContainer,
      @NonNull View clTopAdditionalActions, @NonNull View falsePadding, @NonNull ImageView ivDashboardBack,
      @NonNull ImageView ivProfileImage, @NonNull MaterialCardView mcFeedbackContainer,
      @NonNull RecyclerView rvDashboardActions, @NonNull RecyclerView rvExploreActions, @NonNull RecyclerView rvTabs,
      @NonNull SwipeRefreshLayout swDashboardActions, @NonNull SwipeRefreshLayout swExploreActions,
      @NonNull TextView tvEmptyMyActions, @NonNull TextView tvEmptyPrograms, @NonNull TextView tvEventName,
      @NonNull TextView tvFeedbackActionMain, @NonNull MaterialTextView tvFeedbackMessage) {
    this.rootView = rootView;
    this.clDataContainer = clDataContainer;
    this.clTopAdditionalActions = clTopAdditionalActions;
    this.falsePadding = falsePadding;
    this.ivDashboardBack = ivDashboardBack;
    this.ivProfileImage = ivProfileImage;
    this.mcFeedbackContainer = mcFeedbackContainer;
    this.rvDashboardActions = rvDashboardActions;
    this.rvExploreActions = rvExploreActions;
    this.rvTabs = rvTabs;
    this.swDashboardActions = swDashboardActions;
    this.swExploreActions = swExploreActions;
    this.tvEmptyMyActions = tvEmptyMyActions;
    this.tvEmptyPrograms = tvEmptyPrograms;
    this.tvEventName = tvEventName;
    this.tvFeedbackActionMain = tvFeedbackActionMain;
    this.tvFeedbackMessage = tvFeedbackMessage;
  }

  /**
   * Returns the root given to the constructor, not clDataContainer, though both are
   * ConstraintLayouts.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
