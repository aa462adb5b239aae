/*
 * Posted with one tab's text view and index, this runnable makes sure the owner has a selection
 * label and then selects that tab without animation. The run that finds the owner's selectionLabel
 * null builds a bold, white, single-line label with the tab's text. It stores the label in that
 * shared field and adds it to bubbleContainer. Runs that find a label already set reuse it and
 * only call selectTab.
 */
package app.plugins.selection;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import beyondordinary.events.mobile.possible.R;
import com.norrovan.plugins.SegmentedControlPluginSelection;
import kotlin.jvm.internal.Intrinsics;

public final class AddTabRunnable implements Runnable {
    public final SegmentedControlPluginSelection owner;
    public final TextView label;
    public final int index;

    @Override // java.lang.Runnable
    public final void run() {
        int i1 = SegmentedControlPluginSelection.INITIAL_TAB;
        SegmentedControlPluginSelection segmentedControlPluginSelection = this.owner;
        TextView textView = this.label;
        int tabIndex = this.index;
        Intrinsics.checkNotNullParameter(segmentedControlPluginSelection, "this$0");
        Intrinsics.checkNotNullParameter(textView, "$textView");
        // The null check creates the label lazily on the owner. If runnables for tabs 0, 1 and 2
        // run in that order and the label stays set, only the tab 0 run builds it and the others
        // go straight to selectTab.
        if (segmentedControlPluginSelection.selectionLabel == null) {
            // First run: build the label that marks the selected tab.
            TextView selectedLabel = new TextView(segmentedControlPluginSelection.getContext());
            // A width of 0 with weight 1.0 lets the LinearLayout size the label by weight rather
            // than by its text. The height comes from the 30dp dimension resource.
            selectedLabel.setLayoutParams(new LinearLayout.LayoutParams(0,
                    segmentedControlPluginSelection.getContext().getResources().getDimensionPixelSize(R.dimen._30dp), 1.0f));
            // These padding values are raw pixels, not dp.
            selectedLabel.setPadding(12, 0, 12, 0);
            selectedLabel.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(segmentedControlPluginSelection.getContext(), R.drawable.tab_background_selected));
            selectedLabel.setText(textView.getText());
            selectedLabel.setGravity(Gravity.CENTER);
            selectedLabel.setTextSize(13.0f);
            // With a single line allowed, long tab text is cut and ends in an ellipsis.
            selectedLabel.setEllipsize(TextUtils.TruncateAt.END);
            selectedLabel.setMaxLines(1);
            selectedLabel.setTypeface(selectedLabel.getTypeface(), Typeface.BOLD);
            selectedLabel.setTextColor(Color.WHITE);
            // The field is set before addView and selectTab, so anything selectTab reaches that
            // reads selectionLabel sees the new label.
            segmentedControlPluginSelection.selectionLabel = selectedLabel;
            segmentedControlPluginSelection.bubbleContainer.addView(selectedLabel);
            // false means no animation, the same call the other branch makes once the label
            // exists.
            segmentedControlPluginSelection.selectTab(tabIndex, false);
            return;
        }
        segmentedControlPluginSelection.selectTab(tabIndex, false);
    }

    public AddTabRunnable(SegmentedControlPluginSelection segmentedControlPluginSelection, TextView textView, int i) {
        this.owner = segmentedControlPluginSelection;
        this.label = textView;
        this.index = i;
    }
}
