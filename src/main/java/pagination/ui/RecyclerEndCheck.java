/*
 * Runnable that asks the pagination controller to load the next page when a list inside an
 * attached fragment can scroll neither up nor down. The fragment, list and controller are captured
 * at construction, but the layout manager is read anew on each run. So the same instance can be
 * posted more than once and sees the list's state as it is at that moment.
 */
package pagination.ui;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pagination.PaginationController;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerEndCheck implements Runnable {
    public final PaginationController paginationController;
    public final Fragment fragment;
    public final RecyclerView recyclerView;

    public RecyclerEndCheck(Fragment fragment, RecyclerView recyclerView, PaginationController paginationController) {
        this.recyclerView = recyclerView;
        this.fragment = fragment;
        this.paginationController = paginationController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        // These Kotlin checks throw NullPointerException if a captured field is null, before any
        // list state is read.
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        PaginationController paginationController = this.paginationController;
        Intrinsics.checkNotNullParameter(paginationController, "$$context_receiver_0");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A fragment that is not added does nothing. A layout manager that is not a
        // LinearLayoutManager, or a subclass of it, also does nothing. canScrollVertically(1)
        // tests downward scrolling and -1 tests upward scrolling.
        if (fragment.isAdded()) {
            // The list cannot scroll in either direction, so load more items.
            if ((layoutManager instanceof LinearLayoutManager) && !recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
                paginationController.loadNextPage();
            }
        }
    }
}
