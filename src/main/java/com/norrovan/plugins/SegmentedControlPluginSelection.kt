/*
 * Custom LinearLayout showing a row of equal-width tabs, one per selection section, with a bubble
 * container that slides under the selected tab. initTabs must run first to create the tab views
 * that selectTab indexes into. selectTab moves the bubble, then in a posted step updates
 * selectedIndex and the optional selectionLabel, and notifies the listener only for animated
 * changes. A selection requested before layout can be stored in pendingIndex, which onLayout
 * applies once without animation and then clears.
 */
package com.norrovan.plugins

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import app.plugins.selection.AddTabRunnable
import app.plugins.selection.PluginSelectionSection
import app.plugins.selection.TabClickListener
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.SegmentedControlPluginSelectionBinding

class SegmentedControlPluginSelection
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // Assigned only inside selectTab's posted block, so it still holds the old index until that
    // runnable runs.
    @JvmField var selectedIndex = INITIAL_TAB
    @JvmField var tabSelectedListener: OnTabSelectedListener? = null
    @JvmField var selectionLabel: TextView? = null
    @JvmField var pendingIndex: Int? = null

    val tabsContainer: LinearLayout
    @JvmField val bubbleContainer: LinearLayout
    // Maps a section name to its tab view for updateTabCount; sections with the same name share
    // one entry, and the last one added wins.
    private val tabViews = mutableMapOf<Tab, TextView>()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.segmented_control_plugin_selection, this, false)
        addView(view)
        val binding = SegmentedControlPluginSelectionBinding.bind(view)
        bubbleContainer = binding.bubbleContainer
        tabsContainer = binding.sTabsContainer
    }


    fun selectTab(index: Int, animate: Boolean) {
        // Reselecting the current tab does nothing: the bubble does not move and no listener is
        // called.
        if (selectedIndex == index) return
        // The androidx get throws for an index outside the tab children, so index must be a valid
        // tab position.
        val tabToSelect = tabsContainer[index]
        // Deferred through post, so tab.x is read when the runnable runs, not at call time.
        tabToSelect.post {
            // Move the selection bubble under the chosen tab
            if (animate) {
                bubbleContainer.animate().translationX(tabToSelect.x).start()
            } else {
                bubbleContainer.translationX = tabToSelect.x
            }
        }
        tabToSelect.post {
            // Remember the chosen tab and report user-driven changes
            selectedIndex = index
            selectionLabel?.text = (tabToSelect as? TextView)?.text
            // animate also acts as the user-driven flag: the non-animated selection made from
            // onLayout does not notify the listener.
            if (animate) {
                tabSelectedListener?.onTabSelected(index)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Applied once a layout pass has run and then cleared, so later layouts do not reselect,
        // even when the index was already selected.
        val index = pendingIndex
        if (index != null) {
            selectTab(index, false)
            pendingIndex = null
        }
    }



    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.tabSelectedListener = listener
    }

    // Property view of the same listener field; the setter gets another JVM name so it does not
    // clash with setOnTabSelectedListener.
    var onTabSelectedListener: OnTabSelectedListener?
        get() = tabSelectedListener
        @JvmName("replaceOnTabSelectedListener") set(value) { tabSelectedListener = value }

    /**
     * Adds one tab a section, in order. The selected tab's label slides in bubbleContainer, one tab
     * wide, and is made once the first tab is laid out.
     */
    fun initTabs(sections: List<PluginSelectionSection>) {
        // With 4 sections the weight sum is 4, so a bubble child of weight 1 spans one quarter,
        // the same width as each tab below.
        bubbleContainer.weightSum = sections.size.toFloat()
        sections.forEachIndexed { index, section ->
            val tab = TextView(context)
            // Width 0 with weight 1 splits the tab row evenly among all tabs.
            tab.layoutParams = LayoutParams(0, resources.getDimensionPixelSize(R.dimen._30dp), 1f)
            tab.gravity = Gravity.CENTER
            tab.text = section.name
            tab.setOnClickListener(TabClickListener(this, index))
            tabsContainer.addView(tab)
            tabViews[Tab(section.name)] = tab
        }
        // With no sections there is no child at selectedIndex, so the bubble step is skipped.
        val first = tabsContainer.getChildAt(selectedIndex) as? TextView ?: return
        first.post(AddTabRunnable(this, first, selectedIndex))
    }

    /** Shows the count of selected options beside the tab's name, or the name alone at zero. */
    fun updateTabCount(name: String, count: Int) {
        // Names with no matching tab are ignored.
        val tab = tabViews[Tab(name)] ?: return
        // Example: name Type with count 2 gives Type (2), while a count of 0 or less restores
        // Type.
        tab.text = if (count > 0) "$name ($count)" else name
        // Keeps the label in step when the changed tab is the selected one.
        if (tabsContainer.indexOfChild(tab) == selectedIndex) selectionLabel?.text = tab.text
    }

    data class Tab(
        val label: String,
    )

    interface OnTabSelectedListener {
        fun onTabSelected(index: Int)
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
