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

/**
 * View binding for the agenda list screen, with a swipe-to-refresh list, a loading view and an
 * empty state.
 */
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
     * icTertiary is accepted but not stored in any field, so callers cannot get that view from the
     * binding.
     */
    public AgendaListBinding(ConstraintLayout rootView, ConstraintLayout clContentLayout, AppCompatImageView ic,
            AppCompatImageView icPrimary, AppCompatImageView icSecondary, AppCompatImageView icTertiary,
            PradarshanLoadingView loadingView, LinearLayout llItemsContainer,
            RecyclerView primaryRecyclerViewUntouchable, RecyclerView glRecyclerViewUntouchable,
            SwipeRefreshLayout swipeRefreshLayout, AppCompatTextView emptyText, MaterialTextView headerSimple) {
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
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
