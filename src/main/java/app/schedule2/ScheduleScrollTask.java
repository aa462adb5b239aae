/*
 * Runnable that checks whether a loaded schedule list carries a scroll target and, if it does,
 * queues a ScheduleSmoothScrollAction on the list view to run 100 ms later with the same binding,
 * fragment and state.
 */
package app.schedule2;

import app.databinding.ScheduleListingBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleScrollTask implements Runnable {

    public final ScheduleListingViewModel.State state;
    public final ScheduleListingBinding binding;
    public final ScheduleListFragment fragment;

    public ScheduleScrollTask(ScheduleListingBinding scheduleBinding, ScheduleListFragment thisFragment, ScheduleListingViewModel.State state) {
        this.state = state;
        this.binding = scheduleBinding;
        this.fragment = thisFragment;
    }

    @Override
    public final void run() {
        ScheduleListingViewModel.State state = this.state;
        // Each captured reference is checked for null before use, so a missing one fails here
        // rather than inside the delayed action.
        Intrinsics.checkNotNullParameter(state, "$it");
        ScheduleListingBinding scheduleBinding = this.binding;
        Intrinsics.checkNotNullParameter(scheduleBinding, "$binding");
        ScheduleListFragment scheduleListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(scheduleListFragment, "this$0");
        // The cast assumes the state is ListLoaded; any other state throws ClassCastException.
        ScheduleListingViewModel.State.ListLoaded listLoaded = (ScheduleListingViewModel.State.ListLoaded) state;
        // A scroll position of -1 means no target, so nothing is posted.
        if (listLoaded.getScrollPosition() != -1) {
            ScheduleSmoothScrollAction smoothScrollAction = new ScheduleSmoothScrollAction(scheduleBinding, scheduleListFragment, state);
            scheduleBinding.rvScheduleList.postDelayed(smoothScrollAction, 100L);
        }
    }
}
