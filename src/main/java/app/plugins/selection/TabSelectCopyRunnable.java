/*
 * This runnable moves the owner's shared selection label over a chosen tab view, records that tab
 * as selected and notifies the tab-selected listener if one is set. If the tab view has width 0,
 * it only stores the index in pendingIndex and changes nothing else. Otherwise it either animates
 * the label or places it at once. Then it copies the tab's text into the label and sets
 * selectedIndex before the listener reads it. The label must already exist, because the
 * checkNotNull calls throw NullPointerException when it is null.
 */
package app.plugins.selection;

import android.view.View;
import android.widget.TextView;

import com.norrovan.plugins.SegmentedControlPluginSelection;
import kotlin.jvm.internal.Intrinsics;

public final class TabSelectCopyRunnable implements Runnable {
    public final SegmentedControlPluginSelection owner;
    public final View toBeSelected;
    public final int index;
    public final boolean animate;

    @Override // java.lang.Runnable
    public final void run() {
        int i = SegmentedControlPluginSelection.INITIAL_TAB;
        View view = this.toBeSelected;
        SegmentedControlPluginSelection segmentedControlPluginSelection = this.owner;
        int i2 = this.index;
        Intrinsics.checkNotNullParameter(view, "$toBeSelected");
        Intrinsics.checkNotNullParameter(segmentedControlPluginSelection, "this$0");
        // A width of 0 means the tab has not been measured, so its x is not yet a usable position.
        // The index is parked in pendingIndex, and nothing is moved or reported.
        if (view.getWidth() == 0) {
            segmentedControlPluginSelection.pendingIndex = i2;
        } else if (animate) {
            View view2 = segmentedControlPluginSelection.selectionLabel;
            Intrinsics.checkNotNull(view2);
            // The animated path targets translationX, while the immediate path calls setX, which
            // sets translationX to x minus left. With the label's left at 0, both end with the
            // label at the tab's x, for example 240.
            view2.animate().translationX(view.getX());
            // selectedIndex is written before the listener call, so onTabSelected receives the new
            // index.
            segmentedControlPluginSelection.selectedIndex = i2;
            TextView textView = segmentedControlPluginSelection.selectionLabel;
            Intrinsics.checkNotNull(textView);
            // The tab view is cast to TextView here, so a tab of any other view type throws
            // ClassCastException.
            textView.setText(((TextView) view).getText());
            SegmentedControlPluginSelection.OnTabSelectedListener onTabSelectedListener = segmentedControlPluginSelection.tabSelectedListener;
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabSelected(segmentedControlPluginSelection.selectedIndex);
                return;
            }
            return;
        } else {
            View view3 = segmentedControlPluginSelection.selectionLabel;
            Intrinsics.checkNotNull(view3);
            view3.setX(view.getX());
            segmentedControlPluginSelection.selectedIndex = i2;
            TextView textView2 = segmentedControlPluginSelection.selectionLabel;
            Intrinsics.checkNotNull(textView2);
            textView2.setText(((TextView) view).getText());
            SegmentedControlPluginSelection.OnTabSelectedListener onTabSelectedListener2 = segmentedControlPluginSelection.tabSelectedListener;
            if (onTabSelectedListener2 != null) {
                onTabSelectedListener2.onTabSelected(segmentedControlPluginSelection.selectedIndex);
                return;
            }
            return;
        }
    }

    public TabSelectCopyRunnable(View view, SegmentedControlPluginSelection segmentedControlPluginSelection, int i, boolean z) {
        this.toBeSelected = view;
        this.owner = segmentedControlPluginSelection;
        this.index = i;
        this.animate = z;
    }
}
