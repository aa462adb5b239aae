/*
 * Binds an already inflated exhibitor screen to typed view references. bind looks up each required
 * child of the given view by id, in a fixed order, and binds the included top bar through
 * ItemBinding.bind as soon as it is found. Only when every lookup succeeds does it call the
 * constructor, which just stores the references. The first null lookup skips the rest of the
 * chain, and bind throws a NullPointerException naming that id. The toolbar and the divider must
 * be present, but they are not kept. getRoot returns the same root that bind received.
 */
package zensaren;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;
import com.norrovan.core.platformutils.views.SearchView;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the exhibitor list screen with a top bar, filter and note icons, search, refresh and
 * a visits counter.
 */
@SuppressWarnings("NullableProblems")
public final class NordaRixBinding implements ViewBinding {
    /**
     * This is a nested binding built from the included top bar view instead of a plain view
     * reference.
     */
    public final ItemBinding topBar;
    /**
     * Field names differ from the ids they come from: noteIcon holds ivDisplayNote, filterIcon
     * holds ivExhibitorFilter, and backIcon holds ivSelectionListMeetingBack.
     */
    public final AppCompatImageView noteIcon;
    public final AppCompatImageView filterIcon;
    public final AppCompatImageView backIcon;
    /**
     * Filled from llNordaRixCurrentStateContainer.
     */
    public final LinearLayout currentStateContainer;
    public final RecyclerView exhibitorRecycler;
    /**
     * refreshLayout comes from srlNordaRix, and searchView comes from svNordaRixFilter.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final SearchView searchView;
    public final MaterialTextView filterCount;
    /**
     * Holds tvSelectionListScreenTitle; filterCount beside it holds tvFilterCount.
     */
    public final MaterialTextView screenTitle;
    public final DescriptionTextView visitsCounter;
    /**
     * Not a looked-up child: this is the view passed to bind itself, cast to ConstraintLayout.
     */
    public final ConstraintLayout root;

    /**
     * Stores references only; bind is what checks that every view exists.
     */
    public NordaRixBinding(
            @NonNull ConstraintLayout root, @NonNull ItemBinding topBar, @NonNull AppCompatImageView noteIcon,
            @NonNull AppCompatImageView filterIcon, @NonNull AppCompatImageView backIcon,
            @NonNull LinearLayout currentStateContainer,
            @NonNull RecyclerView exhibitorRecycler, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull SearchView searchView, @NonNull MaterialTextView filterCount,
            @NonNull MaterialTextView screenTitle,
            @NonNull DescriptionTextView visitsCounter)
    {
        // The fields are final and set only here, so the references stay fixed for the life of the
        // binding. Nothing in this constructor checks the arguments against the @NonNull
        // annotations.
        this.root = root;
        this.topBar = topBar;
        this.noteIcon = noteIcon;
        this.filterIcon = filterIcon;
        this.backIcon = backIcon;
        this.currentStateContainer = currentStateContainer;
        this.exhibitorRecycler = exhibitorRecycler;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
        this.filterCount = filterCount;
        this.screenTitle = screenTitle;
        this.visitsCounter = visitsCounter;
    }

    /**
     * Neither inflates nor attaches anything, so parent must already hold the full layout. A
     * binding is returned only when all thirteen lookups succeed; otherwise an exception is
     * thrown.
     */
    @NonNull
    public static NordaRixBinding bind(@NonNull View parent) {
        // Each step updates id before its lookup so the thrown message names the first child that
        // is missing.
        int id = R.id.iTopBar;
        View iTopBar = ViewFinder.findChildViewById(parent, id);
        if (iTopBar != null) {
            // The included view is bound right away, so a fault inside the top bar shows up before
            // the other lookups run.
            ItemBinding topBar = ItemBinding.bind(iTopBar);
            // Each cast is checked only at runtime. If the view found under an id is of another
            // class, bind fails with a ClassCastException instead of the missing-view
            // NullPointerException.
            id = R.id.ivDisplayNote;
            AppCompatImageView ivDisplayNote = (AppCompatImageView) ViewFinder.findChildViewById(parent, id);
            if (ivDisplayNote != null) {
                id = R.id.ivExhibitorFilter;
                AppCompatImageView ivExhibitorFilter = (AppCompatImageView) ViewFinder.findChildViewById(parent, id);
                if (ivExhibitorFilter != null) {
                    id = R.id.ivSelectionListMeetingBack;
                    AppCompatImageView ivSelectionListMeetingBack = (AppCompatImageView) ViewFinder.findChildViewById(parent, id);
                    if (ivSelectionListMeetingBack != null) {
                        id = R.id.llNordaRixCurrentStateContainer;
                        LinearLayout llNordaRixCurrentStateContainer = (LinearLayout) ViewFinder.findChildViewById(parent, id);
                        if (llNordaRixCurrentStateContainer != null) {
                            // The order of the lookups fixes which id is reported when several
                            // views are missing. For example, if both rvNordaRix and tvFilterCount
                            // are absent, only rvNordaRix is named, because the chain stops there.
                            id = R.id.rvNordaRix;
                            RecyclerView rvNordaRix = (RecyclerView) ViewFinder.findChildViewById(parent, id);
                            if (rvNordaRix != null) {
                                id = R.id.srlNordaRix;
                                SwipeRefreshLayout srlNordaRix = (SwipeRefreshLayout) ViewFinder.findChildViewById(parent, id);
                                if (srlNordaRix != null) {
                                    id = R.id.svNordaRixFilter;
                                    // The result is cast to the imported SearchView type, so a
                                    // platform SearchView under this id would fail the cast.
                                    SearchView svNordaRixFilter = (SearchView) ViewFinder.findChildViewById(parent, id);
                                    if (svNordaRixFilter != null) {
                                        // The toolbar must exist but is not kept, because the
                                        // constructor has no slot for it.
                                        id = R.id.toolbarNordaRix;
                                        Toolbar toolbarNordaRix = (Toolbar) ViewFinder.findChildViewById(parent, id);
                                        if (toolbarNordaRix != null) {
                                            id = R.id.tvFilterCount;
                                            MaterialTextView tvFilterCount = (MaterialTextView) ViewFinder.findChildViewById(parent, id);
                                            if (tvFilterCount != null) {
                                                id = R.id.tvSelectionListScreenTitle;
                                                MaterialTextView tvSelectionListScreenTitle = (MaterialTextView) ViewFinder.findChildViewById(parent, id);
                                                if (tvSelectionListScreenTitle != null) {
                                                    id = R.id.tvVisitsCounter;
                                                    // As the last stored view, this lookup has to
                                                    // succeed before the divider check is reached.
                                                    DescriptionTextView tvVisitsCounter = (DescriptionTextView) ViewFinder.findChildViewById(parent, id);
                                                    if (tvVisitsCounter != null) {
                                                        // The divider is also only checked for presence; if
                                                        // it is missing, bind fails even though the divider
                                                        // is never stored.
                                                        id = R.id.vExhibitorTopDivider;
                                                        View vExhibitorTopDivider = ViewFinder.findChildViewById(parent, id);
                                                        if (vExhibitorTopDivider != null) {
                                                            // The cast assumes the top element of the layout is
                                                            // a ConstraintLayout.
                                                            ConstraintLayout root = (ConstraintLayout) parent;
                                                            // The arguments follow the constructor's parameter
                                                            // order, with root first and then the children. The
                                                            // toolbar and the divider are left out because there
                                                            // are no fields for them.
                                                            return new NordaRixBinding(
                                                                    root,
                                                                    topBar, ivDisplayNote, ivExhibitorFilter,
                                                                    ivSelectionListMeetingBack,
                                                                    llNordaRixCurrentStateContainer,
                                                                    rvNordaRix,
                                                                    srlNordaRix, svNordaRixFilter,
                                                                    tvFilterCount,
                                                                    tvSelectionListScreenTitle, tvVisitsCounter
                                                            );
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every null lookup falls through to here, and the exception names the id that was last
        // assigned.
        String resourceName = parent.getResources().getResourceName(id);
        // Worked trace: if tvFilterCount is missing, id still holds R.id.tvFilterCount when
        // control falls out of the chain. The message is then "Missing required view with ID: "
        // followed by that id's full resource name.
        String missingId = "Missing required view with ID: ".concat(resourceName);
        // Throwing means a caller never receives a binding with some of its fields missing.
        throw new NullPointerException(missingId);
    }
    @NonNull
    @Override
    public final View getRoot() {
        // Returns the exact object given to bind, so this view and the view that was bound are the
        // same instance.
        return this.root;
    }
}
