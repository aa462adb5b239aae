/*
 * Forwards the tapped tab position from the segmented control to the presenter's selectTab.
 */
package com.norrovan.plugins

class TabSelectedListener(private val fragment: PluginSelectionFragment) :
    SegmentedControlPluginSelection.OnTabSelectedListener {

    override fun onTabSelected(tabPosition: Int) {
        fragment.presenter.selectTab(tabPosition)
    }
}
