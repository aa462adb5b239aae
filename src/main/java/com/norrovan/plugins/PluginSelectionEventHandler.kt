/*
 * Routes events from the options list to the presenter. A position click selects the plugin at
 * that index, and every other event is ignored.
 */
package com.norrovan.plugins

import listeners.SelectionEvent

class PluginSelectionEventHandler(private val fragment: PluginSelectionFragment) :
    ((SelectionEvent) -> Unit) {

    override fun invoke(p1: SelectionEvent) {
        when (p1) {
            is SelectionEvent.PositionClick -> {
                fragment.presenter.onPluginSelected(p1.position)
            }
            else -> {
                // nothing to do
            }
        }
    }

}
