/*
 * Runs one list or form adjustment chosen by mode. The adjustments are: sending a direction to
 * Settings, requesting more attendees when the list cannot scroll either way, and scrolling a
 * dynamic form so a focused field in the lower half of the screen moves up. The others are
 * restoring a saved-views list to a stored position, and requesting more selection recipients
 * under the same no-scroll rule. Each branch casts target and host to fixed types, and any mode
 * outside 0 to 3 takes the recipient-list branch. All branches except the direction one act only
 * when the fragment's D0() returns true.
 */
package com.lannelio.fplan;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrovan.selections.ui.SelectionRecipientListFragment;

import app.attendees.ui.AttendeeListFragment;
import app.form.DynamicFormFragmentView;
import app.ui.binding3.MediaItemBinding;
import zensaren.FragmentSelectionsRecipientListBinding;
import kotlin.jvm.internal.Intrinsics;
import savedlist.SavedListAndFilterViewModel;
import savedlist.SavedViewsFragment;
import text.utils.LayoutUtilsKt;

public final class RecyclerActionRunnable implements Runnable {
    /**
     * Values 0 to 3 select explicit branches, and every other value falls to the recipient list.
     */
    public final int mode;
    public final Object target;
    public final Object host;

    public RecyclerActionRunnable(Object target, int mode, Object host) {
        this.mode = mode;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void run() {

        switch(this.mode) {
            case 0:
                String direction = (String) target;
                JavaScriptInterface.sendDirection((Settings) host, direction);
                return;
            case 1:
                MediaItemBinding binding = (MediaItemBinding) target;
                AttendeeListFragment fragment = (AttendeeListFragment) host;
                int defaultPosition = AttendeeListFragment.DEFAULT_POSITION;
                Intrinsics.f(binding, "$this_setupUi");
                Intrinsics.f(fragment, "this$0");
                // fourthView is cast to RecyclerView, so the binding must hold a RecyclerView
                // there or the cast fails.
                RecyclerView recyclerView = (RecyclerView) binding.fourthView;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // More items are requested only when the list uses a LinearLayoutManager and can
                // scroll neither down (1) nor up (-1). Example: three short rows in a tall list
                // leave both scroll checks false, so loadMore runs; a list long enough to scroll
                // skips it.
                if (fragment.D0() && layoutManager instanceof LinearLayoutManager &&
                        !recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
                    fragment.getViewModel().loadMore();
                }
                return;
            case 2:
                Fragment fragment2 = (Fragment) target;
                DynamicFormFragmentView dynamicFormFragmentView = (DynamicFormFragmentView) host;
                Intrinsics.f(fragment2, "$fragment");
                Intrinsics.f(dynamicFormFragmentView, "this$0");
                if (fragment2.D0()) {
                    ViewGroup container = dynamicFormFragmentView.getBinding().llDynamicFormFormContainer;
                    Intrinsics.e(container, "llDynamicFormFormContainer");
                    int nextIndex;
                    // Same focus scan as the feedback form in ViewActionRunnable: for the focused
                    // child, y divided by screen height above 0.5 scrolls by 80 dp. For example,
                    // y=1300 on a 2000-pixel display gives 0.65 and scrolls.
                    for (int index = 0; index < container.getChildCount(); index = nextIndex) {
                        nextIndex = index + 1;
                        View childAt = container.getChildAt(index);
                        // A null child inside the counted range is reported as an out-of-range
                        // index.
                        if (childAt == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        if (childAt.hasFocus()) {
                            // The metrics stay zeroed unless the activity, window manager and
                            // display are all non-null.
                            DisplayMetrics metrics = new DisplayMetrics();
                            Activity activity = fragment2.r0();
                            if (activity != null) {
                                WindowManager windowManager = activity.getWindowManager();
                                if (windowManager != null) {
                                    Display defaultDisplay = windowManager.getDefaultDisplay();
                                    if (defaultDisplay != null) {
                                        defaultDisplay.getMetrics(metrics);
                                    }
                                }
                            }
                            int[] location = new int[2];
                            childAt.getLocationOnScreen(location);
                            int heightPixels = metrics.heightPixels;
                            int pixelY = location[1];
                            // A field at or above the top edge never causes a scroll.
                            if (pixelY > 0) {
                                float screenRatio = (float) pixelY / heightPixels;
                                if (0.5 < screenRatio) {
                                    dynamicFormFragmentView.getBinding().scrollContainer.scrollBy(0, (int) LayoutUtilsKt.dpToPx(80.0F));
                                }
                            }
                        }
                    }
                }
                return;
            case 3:
                SavedViewsFragment savedViewsFragment = (SavedViewsFragment) target;
                SavedListAndFilterViewModel.ViewState state = (SavedListAndFilterViewModel.ViewState) host;
                Intrinsics.f(savedViewsFragment, "this$0");
                if (savedViewsFragment.D0()) {
                    RecyclerView.LayoutManager layoutManager2 = savedViewsFragment.getBinding().recyclerView.getLayoutManager();
                    // Stays null for any other layout manager type, which skips the restore.
                    LinearLayoutManager layoutManager3 = null;
                    if (layoutManager2 instanceof LinearLayoutManager) {
                        layoutManager3 = (LinearLayoutManager) layoutManager2;
                    }
                    if (layoutManager3 != null) {
                        // The state is cast to DataLoaded, so this branch fails for any other
                        // state. The offset of half the list height puts the saved item that far
                        // below the top edge; for example, a height of 1200 gives an offset of 600
                        // pixels.
                        layoutManager3.scrollToPositionWithOffset(((SavedListAndFilterViewModel.ViewState.DataLoaded) state).scrollPosition, savedViewsFragment.getBinding().recyclerView.getHeight() / 2);
                    }
                }
                return;
            default:
                FragmentSelectionsRecipientListBinding store = (FragmentSelectionsRecipientListBinding) target;
                SelectionRecipientListFragment fragment3 = (SelectionRecipientListFragment) host;
                Intrinsics.f(store, "$binding");
                Intrinsics.f(fragment3, "this$0");
                RecyclerView recyclerView2 = store.rvSelectionsList;
                RecyclerView.LayoutManager layoutManager22 = recyclerView2.getLayoutManager();
                // Same rule as the attendee branch: more recipients load only with a linear layout
                // manager and a list that cannot scroll in either direction.
                if (fragment3.D0() && layoutManager22 instanceof LinearLayoutManager &&
                        !recyclerView2.canScrollVertically(1) && !recyclerView2.canScrollVertically(-1)) {
                    fragment3.getViewModel().loadMore();
                }

        }
    }
}
