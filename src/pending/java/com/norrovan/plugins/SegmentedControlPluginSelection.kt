package com.norrovan.plugins

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.SegmentedControlPluginSelectionBinding

/**
 * Tab strip with a bubble that slides under the selected tab, reporting changes to a listener.
 */
class SegmentedControlPluginSelection
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var selectedIndex = INITIAL_TAB
    private var tabSelectedListener: OnTabSelectedListener? = null
    private var selectionLabel: TextView? = null
    private var pendingIndex: Int? = null

    private val tabsContainer: LinearLayout
    private val bubbleContainer: LinearLayout
    private val tabViews = mutableMapOf<Tab, TextView>()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.segmented_control_plugin_selection, this, false)
        addView(view)
        val binding = SegmentedControlPluginSelectionBinding.bind(view)
        bubbleContainer = binding.bubbleContainer
        tabsContainer = binding.sTabsContainer
    }


    // Selecting the already selected index does nothing, so the listener never fires twice for one
    // choice.
    fun selectTab(index: Int, animate: Boolean) {
        if (selectedIndex == index) return
        // index must be within the tab container's children, or this throws.
        val tabToSelect = tabsContainer[index]
        // Posted so the tab's x position is read after layout has placed it.
        tabToSelect.post {
            // Move the selection bubble under the chosen tab
            if (animate) {
                bubbleContainer.animate().translationX(tabToSelect.x).start()
            } else {
                bubbleContainer.translationX = tabToSelect.x
            }
        }
        // The listener fires only for animated selections; non-animated selection applies state
        // silently.
        tabToSelect.post {
            // Remember the chosen tab and report user-driven changes
            selectedIndex = index
            selectionLabel = tabToSelect as? TextView
            if (animate) {
                tabSelectedListener?.onTabSelected(index)
            }
        }
    }

    // A pending selection is applied only once layout has run, so tab positions are known.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val index = pendingIndex
        if (index != null) {
            selectTab(index, false)
            pendingIndex = null
        }
    }



    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.tabSelectedListener = listener
    }

    data class Tab(
        val label: String,
    )

    interface OnTabSelectedListener {
        fun onTabSelected(index: Int)
    }

    companion object {
        private const val INITIAL_TAB = 0
    }
}
