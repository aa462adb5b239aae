/*
 * Holds the views of the agenda list screen. bind looks each id up under the root and passes the
 * results by position to the constructor, which stores them under generic field names; the getters
 * give them back under their layout-id names, so field, parameter and id names all differ. bind
 * makes no null checks, so a view absent from the layout leaves its field null rather than
 * failing.
 */
package agenda5;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import beyondordinary.events.mobile.possible.R;

public final class AgendaListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout clContentLayout;

    public final AppCompatImageView ic;

    public final AppCompatImageView icPrimary;

    public final AppCompatImageView icSecondary;

    public final PradarshanLoadingView loadingView;

    public final LinearLayout llItemsContainer;

    public final RecyclerView primaryRecyclerViewUntouchable;

    public final RecyclerView glRecyclerViewUntouchable;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final AppCompatTextView emptyText;

    public final MaterialTextView headerSimple;

    /**
     * Declared last but taken as the sixth constructor parameter, and bind fills it from
     * ivSelectionListMeetingBack.
     */
    public final AppCompatImageView icTertiary;

    /** Every view is kept, icTertiary (the back arrow) too. */
    public AgendaListBinding(ConstraintLayout rootView, ConstraintLayout clContentLayout, AppCompatImageView ic,
            AppCompatImageView icPrimary, AppCompatImageView icSecondary, AppCompatImageView icTertiary,
            PradarshanLoadingView loadingView, LinearLayout llItemsContainer,
            RecyclerView primaryRecyclerViewUntouchable, RecyclerView glRecyclerViewUntouchable,
            SwipeRefreshLayout swipeRefreshLayout, AppCompatTextView emptyText, MaterialTextView headerSimple) {
        // Fields are assigned in declaration order with icTertiary last; the mapping still follows
        // parameter position, which bind's argument order has to match.
        this.rootView = rootView;
        this.clContentLayout = clContentLayout;
        this.ic = ic;
        this.icPrimary = icPrimary;
        this.icSecondary = icSecondary;
        this.loadingView = loadingView;
        this.llItemsContainer = llItemsContainer;
        this.primaryRecyclerViewUntouchable = primaryRecyclerViewUntouchable;
        this.glRecyclerViewUntouchable = glRecyclerViewUntouchable;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyText = emptyText;
        this.headerSimple = headerSimple;
        this.icTertiary = icTertiary;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /** The names the agenda list screen reads the views by. */
    public ConstraintLayout getClTitleIconContainer() { return clContentLayout; }
    /**
     * Each getter returns the field that bind filled from the id of the same name, for example
     * getIvSearch returns icSecondary, filled from R.id.ivSearch.
     */
    public AppCompatImageView getIvArrow() { return ic; }
    public AppCompatImageView getIvFilterList() { return icPrimary; }
    public AppCompatImageView getIvSearch() { return icSecondary; }
    public AppCompatImageView getIvSelectionListMeetingBack() { return icTertiary; }
    public PradarshanLoadingView getPLoadingView() { return loadingView; }
    public LinearLayout getRlTalteTixCurrentStateContainer() { return llItemsContainer; }
    public RecyclerView getRvTalteTixList() { return primaryRecyclerViewUntouchable; }
    public RecyclerView getRvShowDays() { return glRecyclerViewUntouchable; }
    public SwipeRefreshLayout getSrlTalteTix() { return swipeRefreshLayout; }
    public AppCompatTextView getTvFilterCount() { return emptyText; }
    public MaterialTextView getTvTalteTixListScreenTitle() { return headerSimple; }

    /** Binds layout/fragment_event_agenda_list.xml. */
    public static AgendaListBinding bind(View root) {
        // The root is cast to ConstraintLayout. findChildViewById is generic, so each result's
        // type is inferred from the matching constructor parameter; a view of another class under
        // that id gives a ClassCastException here, and an absent view is passed as null.
        return new AgendaListBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.clTitleIconContainer),
                ViewBindings.findChildViewById(root, R.id.ivArrow),
                ViewBindings.findChildViewById(root, R.id.ivFilterList),
                ViewBindings.findChildViewById(root, R.id.ivSearch),
                ViewBindings.findChildViewById(root, R.id.ivSelectionListMeetingBack),
                ViewBindings.findChildViewById(root, R.id.pLoadingView),
                ViewBindings.findChildViewById(root, R.id.rlTalteTixCurrentStateContainer),
                ViewBindings.findChildViewById(root, R.id.rvTalteTixList),
                ViewBindings.findChildViewById(root, R.id.rvShowDays),
                ViewBindings.findChildViewById(root, R.id.srlTalteTix),
                ViewBindings.findChildViewById(root, R.id.tvFilterCount),
                ViewBindings.findChildViewById(root, R.id.tvTalteTixListScreenTitle));
    }
}
