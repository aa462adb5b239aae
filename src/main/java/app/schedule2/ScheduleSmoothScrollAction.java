/*
 * Runnable posted by ScheduleScrollTask that smoothly scrolls the schedule RecyclerView to the
 * loaded state's scroll position. The list's layout manager drives a PagingScroller aimed at that
 * position.
 */
package app.schedule2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ScheduleListingBinding;
import app.ui.listeners.PagingScroller;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleSmoothScrollAction implements Runnable {
    public final ScheduleListFragment fragment;
    public final ScheduleListingBinding binding;
    public final ScheduleListingViewModel.State state;

    public ScheduleSmoothScrollAction(ScheduleListingBinding scheduleBinding, ScheduleListFragment thisFragment, ScheduleListingViewModel.State state) {
        this.fragment = thisFragment;
        this.binding = scheduleBinding;
        this.state = state;
    }

    @Override
    public final void run() {
        ScheduleListFragment scheduleListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(scheduleListFragment, "this$0");
        ScheduleListingBinding scheduleBinding = this.binding;
        Intrinsics.checkNotNullParameter(scheduleBinding, "$binding");
        ScheduleListingViewModel.State state = this.state;
        Intrinsics.checkNotNullParameter(state, "$it");
        // Because this runs after a delay, the fragment may have been detached meanwhile; in that
        // case nothing is scrolled.
        if (scheduleListFragment.isAdded()) {
            RecyclerView rvScheduleList = scheduleBinding.rvScheduleList;
            Intrinsics.checkNotNullExpressionValue(rvScheduleList, "rvScheduleList");
            // Like the posting task, this assumes the state is ListLoaded and throws
            // ClassCastException otherwise.
            ScheduleListingViewModel.State.ListLoaded listLoaded = (ScheduleListingViewModel.State.ListLoaded) state;
            Context context = rvScheduleList.getContext();
            // The scroller takes the fixed values -1, 50.0F and 60 plus the view's context; its
            // target must be set before startSmoothScroll is called.
            PagingScroller scroller = new PagingScroller(-1, 50.0F, 60, context);
            scroller.setTargetPosition(listLoaded.getScrollPosition());
            RecyclerView.LayoutManager layoutManager = rvScheduleList.getLayoutManager();
            // With no layout manager attached yet, the list cannot scroll, so the action ends
            // without effect.
            if (layoutManager != null) {
                layoutManager.startSmoothScroll(scroller);
            }
        }
    }
}
