/*
 * Handles tab taps on the segmented control by hiding the keyboard from the search field, when
 * that field exists, before passing the position to the presenter's selectTab. It differs from
 * TabSelectedListener only in the keyboard step, which runs before the tab change.
 */
package com.norrovan.plugins

import android.widget.EditText
import beyondordinary.events.mobile.possible.databinding.FragmentPluginSelectionBinding
import app.ui.listeners.ViewVisibility
import beyondordinary.events.mobile.possible.R

class TabSelectionKeyboardHider(
    private val locationBinding: FragmentPluginSelectionBinding,
    private val fragment: PluginSelectionFragment
) : SegmentedControlPluginSelection.OnTabSelectedListener {

    override fun onTabSelected(tabPosition: Int) {
        locationBinding.cvPluginSelectionParent.ebSearchBar.findViewById<EditText?>(R.id.etSearch)?.let {
            ViewVisibility.hideKeyboard(it)
        }
        fragment.presenter.selectTab(tabPosition)
    }
}
