/*
 * Gives typed access to a list screen: a title bar with back and three icon actions, a search
 * view, a top bar bound as its own ItemBinding, the list inside a swipe-to-refresh layout with a
 * loading view and a scroll-to-top button, and a bottom bar with hosted opt-in texts, a counts
 * summary and a nested options binding. bind casts the root to ConstraintLayout, and the private
 * constructor resolves every view through ItemBinding.required. Any missing id therefore stops
 * construction with a NullPointerException that names that id.
 */
package zensaren;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;
import beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.core.platformutils.views.SearchView;

/**
 * Binding for the selection recipient list screen (fragment_selections_recipient_list): title bar
 * with its icons, search, top bar, the list with its refresh and state container, and the bottom
 * bar with the hosted opt-in message, the counts summary and the filter options.
 */
@SuppressWarnings("NullableProblems")
public final class FragmentSelectionsRecipientListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivSelectionListMeetingBack;
    public final MaterialTextView tvSelectionListScreenTitle;
    public final AppCompatImageView ivDisplayNote;
    public final AppCompatImageView ivShareMySelections;
    public final AppCompatImageView ivOptInOutBound;
    public final SearchView svSelections;
    public final ItemBinding iTopBar;
    public final LinearLayout llSelectionListCurrentStateContainer;
    public final FrameLayout frvSelectionsListContainer;
    public final SwipeRefreshLayout srlSelectionsList;
    public final RecyclerView rvSelectionsList;
    public final View pLoadingView;
    public final FloatingActionButton fbSelectionScrollTop;
    public final LinearLayout llBottomBarContainer;
    public final MaterialTextView tvHostedOptInWarning;
    public final ConstraintLayout clBottomMinHostedOptInMsgContainer;
    public final MaterialTextView hostedOptInMessage;
    public final MaterialButton mbShowHostedOptInRequests;
    public final View vSelectionListBottomDivider;
    public final ProgressSummary progressSummary;
    public final SelectionsBottomOptionsBinding ilBottomOptions;

    /**
     * The counts summary of the bottom bar: its container, which dialogs anchor to, and the total.
     */
    public static final class ProgressSummary {
        public final ConstraintLayout anchor;
        public final MaterialTextView summaryText;

        /**
         * This constructor is package-private, so only classes in this package create the summary,
         * and both views are resolved before it runs.
         */
        ProgressSummary(ConstraintLayout anchor, MaterialTextView summaryText) {
            this.anchor = anchor;
            this.summaryText = summaryText;
        }
    }

    /**
     * Lookups run in field order, from the title bar down to the bottom options. The first id that
     * ItemBinding.required cannot find throws, so no partly filled binding is returned. Each
     * result is cast to its declared field type, so a view of a different class under that id
     * throws ClassCastException.
     */
    private FragmentSelectionsRecipientListBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        ivSelectionListMeetingBack = (AppCompatImageView) ItemBinding.required(root, R.id.ivSelectionListMeetingBack);
        tvSelectionListScreenTitle = (MaterialTextView) ItemBinding.required(root, R.id.tvSelectionListScreenTitle);
        ivDisplayNote = (AppCompatImageView) ItemBinding.required(root, R.id.ivDisplayNote);
        ivShareMySelections = (AppCompatImageView) ItemBinding.required(root, R.id.ivShareMySelections);
        ivOptInOutBound = (AppCompatImageView) ItemBinding.required(root, R.id.ivOptInOutBound);
        svSelections = (SearchView) ItemBinding.required(root, R.id.svSelections);
        // The top bar's root is found under the screen root, then ItemBinding.bind casts it to
        // ConstraintLayout and resolves its three texts under that root only.
        iTopBar = ItemBinding.bind(ItemBinding.required(root, R.id.iTopBar));
        llSelectionListCurrentStateContainer = (LinearLayout) ItemBinding.required(root, R.id.llSelectionListCurrentStateContainer);
        frvSelectionsListContainer = (FrameLayout) ItemBinding.required(root, R.id.frvSelectionsListContainer);
        srlSelectionsList = (SwipeRefreshLayout) ItemBinding.required(root, R.id.srlSelectionsList);
        rvSelectionsList = (RecyclerView) ItemBinding.required(root, R.id.rvSelectionsList);
        // pLoadingView and vSelectionListBottomDivider are kept as plain View with no cast, so any
        // view class under these ids is accepted.
        pLoadingView = ItemBinding.required(root, R.id.pLoadingView);
        fbSelectionScrollTop = (FloatingActionButton) ItemBinding.required(root, R.id.fbSelectionScrollTop);
        llBottomBarContainer = (LinearLayout) ItemBinding.required(root, R.id.llBottomBarContainer);
        tvHostedOptInWarning = (MaterialTextView) ItemBinding.required(root, R.id.tvHostedOptInWarning);
        clBottomMinHostedOptInMsgContainer = (ConstraintLayout) ItemBinding.required(root, R.id.clBottomMinHostedOptInMsgContainer);
        hostedOptInMessage = (MaterialTextView) ItemBinding.required(root, R.id.hostedOptInMessage);
        mbShowHostedOptInRequests = (MaterialButton) ItemBinding.required(root, R.id.mbShowHostedOptInRequests);
        vSelectionListBottomDivider = ItemBinding.required(root, R.id.vSelectionListBottomDivider);
        // Both summary views are resolved from the screen root, not from the container. Java
        // evaluates the constructor arguments left to right, so the container id is checked before
        // the text id.
        progressSummary = new ProgressSummary(
                (ConstraintLayout) ItemBinding.required(root, R.id.clSelectionProgressSummary),
                (MaterialTextView) ItemBinding.required(root, R.id.tvSelectionProgressSummary));
        // The nested options binding is built from the included view found under ilBottomOptions.
        ilBottomOptions = SelectionsBottomOptionsBinding.bind(ItemBinding.required(root, R.id.ilBottomOptions));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * This is the only public way to build the binding; a root that is not a ConstraintLayout
     * throws ClassCastException before any child is looked up.
     */
    @NonNull
    public static FragmentSelectionsRecipientListBinding bind(@NonNull View rootView) {
        return new FragmentSelectionsRecipientListBinding((ConstraintLayout) rootView);
    }
}
