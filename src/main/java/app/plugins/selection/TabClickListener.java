/*
 * This listener is bound to one tab index, and a click asks the owner to select that tab with
 * animation by calling selectTab with true.
 */
package app.plugins.selection;

import android.view.View;

import com.norrovan.plugins.SegmentedControlPluginSelection;
import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener implements View.OnClickListener {
    public final SegmentedControlPluginSelection owner;
    public final int index;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = SegmentedControlPluginSelection.INITIAL_TAB;
        SegmentedControlPluginSelection segmentedControlPluginSelection = this.owner;
        int tabIndex = this.index;
        Intrinsics.checkNotNullParameter(segmentedControlPluginSelection, "this$0");
        // true requests the animated move, unlike the false that AddTabRunnable passes when a tab
        // is first added.
        segmentedControlPluginSelection.selectTab(tabIndex, true);
    }

    public TabClickListener(SegmentedControlPluginSelection segmentedControlPluginSelection, int i) {
        this.owner = segmentedControlPluginSelection;
        this.index = i;
    }
}
