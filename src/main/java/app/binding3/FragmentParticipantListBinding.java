/*
 * Holds the views of the fragment_participant_list layout. inflate builds the tree, and bind
 * returns whatever ParticipantListBinder.INSTANCE produces for it, unchanged. Two pairs of fields
 * share one view each: etSearch is the same SearchView as svParticipant, and tvSearchResultTitle
 * is the same text view as tvAllResults. A change made through either name therefore affects the
 * one view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.core.platformutils.views.SearchView;
import participantlist.ParticipantListBinder;

/**
 * Views of fragment_participant_list; {@link ParticipantListBinder} looks them up.
 */
public final class FragmentParticipantListBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ConstraintLayout clSearchResults;
  public final ImageView ivFilterApplied;
  public final ImageView ivFilterList;
  public final MaterialButton mbClear;
  public final SpinKitView pParticipants;
  public final LinearLayout rlParticipantsCurrentStateContainer;
  public final RecyclerView rvParticipantList;
  public final SwipeRefreshLayout srlParticipantsAction;
  public final SearchView svParticipant;
  public final SearchView etSearch;
  public final MaterialTextView tvAllResults;
  public final MaterialTextView tvSearchResultTitle;
  public final MaterialTextView tvEmptyParticipants;
  public final View vBalloonAnchor;

  /**
   * Public and does no checking: any null passed in is stored as it is.
   */
  public FragmentParticipantListBinding(ConstraintLayout rootView, ConstraintLayout clSearchResults,
      ImageView ivFilterApplied, ImageView ivFilterList, MaterialButton mbClear, SpinKitView pParticipants,
      LinearLayout rlParticipantsCurrentStateContainer, RecyclerView rvParticipantList,
      SwipeRefreshLayout srlParticipantsAction, SearchView svParticipant, MaterialTextView tvAllResults,
      MaterialTextView tvEmptyParticipants, View vBalloonAnchor) {
    this.rootView = rootView;
    this.clSearchResults = clSearchResults;
    this.ivFilterApplied = ivFilterApplied;
    this.ivFilterList = ivFilterList;
    this.mbClear = mbClear;
    this.pParticipants = pParticipants;
    this.rlParticipantsCurrentStateContainer = rlParticipantsCurrentStateContainer;
    this.rvParticipantList = rvParticipantList;
    this.srlParticipantsAction = srlParticipantsAction;
    this.svParticipant = svParticipant;
    // etSearch gets no argument of its own; it aliases svParticipant, so both fields refer to the
    // same view.
    this.etSearch = svParticipant;
    this.tvAllResults = tvAllResults;
    // tvSearchResultTitle likewise aliases tvAllResults.
    this.tvSearchResultTitle = tvAllResults;
    this.tvEmptyParticipants = tvEmptyParticipants;
    this.vBalloonAnchor = vBalloonAnchor;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentParticipantListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps parent's layout params. addView attaches
    // the root only on request and throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_participant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentParticipantListBinding bind(View rootView) {
    // Any check for missing views happens in ParticipantListBinder, not in this class.
    return ParticipantListBinder.INSTANCE.invoke(rootView);
  }
}
