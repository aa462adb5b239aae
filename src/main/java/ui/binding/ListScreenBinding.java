/*
 * Holds the views of a list screen: a ConstraintLayout root plus sixteen children, passed in
 * through the public constructor and exposed as public final fields. Nothing is looked up or
 * inflated here, so each field holds exactly what the caller passed in that argument position.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout filterTitleRow;
    public final ConstraintLayout parent;
    public final View sessionView;
    public final AppCompatImageView thumbnail;
    public final AppCompatImageView arrowRight;
    public final MaterialCardView noDataView;
    /**
     * The field types, not the names, tell what each view is: title holds a RecyclerView, and
     * noDataText and calenderIcon below hold SwipeRefreshLayouts.
     */
    public final RecyclerView title;
    public final RecyclerView filterRecyclerView;
    public final RecyclerView sessionRecyclerView;
    public final SwipeRefreshLayout noDataText;
    public final SwipeRefreshLayout calenderIcon;
    /**
     * tvResetFilters, shimmerLoadMoreSessions, ivNoData and calendar are all MaterialTextView,
     * while checkMixDisabled is an AppCompatTextView, so code that casts them further must go by
     * these types.
     */
    public final MaterialTextView tvResetFilters;
    public final MaterialTextView shimmerLoadMoreSessions;
    public final AppCompatTextView checkMixDisabled;
    public final MaterialTextView ivNoData;
    public final MaterialTextView calendar;

    /**
     * Arguments are matched to fields purely by position, and many share a type (three
     * ConstraintLayouts, three RecyclerViews and four MaterialTextViews), so swapped arguments
     * still compile without error.
     */
    public ListScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout filterTitleRow,
            @NonNull ConstraintLayout parent,
            @NonNull View sessionView,
            @NonNull AppCompatImageView thumbnail,
            @NonNull AppCompatImageView arrowRight,
            @NonNull MaterialCardView noDataView,
            @NonNull RecyclerView title,
            @NonNull RecyclerView filterRecyclerView,
            @NonNull RecyclerView sessionRecyclerView,
            @NonNull SwipeRefreshLayout noDataText,
            @NonNull SwipeRefreshLayout calenderIcon,
            @NonNull MaterialTextView tvResetFilters,
            @NonNull MaterialTextView shimmerLoadMoreSessions,
            @NonNull AppCompatTextView checkMixDisabled,
            @NonNull MaterialTextView ivNoData,
            @NonNull MaterialTextView calendar) {
        this.rootView = rootView;
        this.filterTitleRow = filterTitleRow;
        this.parent = parent;
        this.sessionView = sessionView;
        this.thumbnail = thumbnail;
        this.arrowRight = arrowRight;
        this.noDataView = noDataView;
        this.title = title;
        this.filterRecyclerView = filterRecyclerView;
        this.sessionRecyclerView = sessionRecyclerView;
        this.noDataText = noDataText;
        this.calenderIcon = calenderIcon;
        this.tvResetFilters = tvResetFilters;
        this.shimmerLoadMoreSessions = shimmerLoadMoreSessions;
        this.checkMixDisabled = checkMixDisabled;
        this.ivNoData = ivNoData;
        this.calendar = calendar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout root, typed only as View for callers of this method.
        return rootView;
    }
}
