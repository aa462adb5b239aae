/*
 * Binds the views of the accept/reject calvelor details layout to typed fields. inflate only
 * inflates the layout and hands the root to bind. bind looks up each required child by id and,
 * once all are found, passes them to the private constructor, so every public field is non-null.
 * If any child is missing, bind fails with the resource name of the first missing id instead of
 * returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * View binding of fragment_accept_reject_calvelor_details.xml: a calvelor's suggested questions and the people at its table.
 */
public final class FragmentAcceptRejectCalvelorDetailsBinding implements ViewBinding {
  /**
   * Held as a FrameLayout because bind casts the layout root to that type; a layout whose root is
   * another type throws ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ProgressBar pLoadingView;
  @NonNull
  public final NestedScrollView nsAcceptRejectCalvelorDetail;
  @NonNull
  public final TextView tvAcceptRejectSuggestedQuestionsLabel;
  @NonNull
  public final TextView tvAcceptRejectSuggestedQuestions;
  @NonNull
  public final TextView tvLabel;
  @NonNull
  public final RecyclerView rvAcceptRejectParticipantList;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private FragmentAcceptRejectCalvelorDetailsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pLoadingView, @NonNull NestedScrollView nsAcceptRejectCalvelorDetail, @NonNull TextView tvAcceptRejectSuggestedQuestionsLabel, @NonNull TextView tvAcceptRejectSuggestedQuestions, @NonNull TextView tvLabel, @NonNull RecyclerView rvAcceptRejectParticipantList) {
    this.rootView = rootView;
    this.pLoadingView = pLoadingView;
    this.nsAcceptRejectCalvelorDetail = nsAcceptRejectCalvelorDetail;
    this.tvAcceptRejectSuggestedQuestionsLabel = tvAcceptRejectSuggestedQuestionsLabel;
    this.tvAcceptRejectSuggestedQuestions = tvAcceptRejectSuggestedQuestions;
    this.tvLabel = tvLabel;
    this.rvAcceptRejectParticipantList = rvAcceptRejectParticipantList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcceptRejectCalvelorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container
    // until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptRejectCalvelorDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because LayoutInflater would
    // otherwise return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_accept_reject_calvelor_details, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptRejectCalvelorDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before the view is fetched, so when a break leaves this block, id
    // holds the first id that was not found. The lookups run in field order.
    missingId: {
      id = R.id.pLoadingView;
      ProgressBar pLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pLoadingView == null) {
        break missingId;
      }
      id = R.id.nsAcceptRejectCalvelorDetail;
      NestedScrollView nsAcceptRejectCalvelorDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsAcceptRejectCalvelorDetail == null) {
        break missingId;
      }
      id = R.id.tvAcceptRejectSuggestedQuestionsLabel;
      TextView tvAcceptRejectSuggestedQuestionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptRejectSuggestedQuestionsLabel == null) {
        break missingId;
      }
      id = R.id.tvAcceptRejectSuggestedQuestions;
      TextView tvAcceptRejectSuggestedQuestions = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptRejectSuggestedQuestions == null) {
        break missingId;
      }
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }
      id = R.id.rvAcceptRejectParticipantList;
      RecyclerView rvAcceptRejectParticipantList = ViewBindings.findChildViewById(rootView, id);
      if (rvAcceptRejectParticipantList == null) {
        break missingId;
      }
      // Reached only when all six lookups returned non-null views.
      return new FragmentAcceptRejectCalvelorDetailsBinding((FrameLayout) rootView, pLoadingView, nsAcceptRejectCalvelorDetail, tvAcceptRejectSuggestedQuestionsLabel, tvAcceptRejectSuggestedQuestions, tvLabel, rvAcceptRejectParticipantList);
    }
    // Turns the failing numeric id into its full resource name, so the message names the view, for
    // example one ending in id/tvLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
