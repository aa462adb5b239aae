/*
 * Declares what the selection fragment needs from its presenter: setting the selection type and
 * tab, building list items by index, search and filter actions, and taking throttled click
 * streams. It also exposes two LiveData values the fragment observes: selectionsLiveData, whose
 * emissions close the screen, and filteredPlugins, which drives rendering.
 */
package com.norrovan.plugins

import androidx.lifecycle.MutableLiveData
import app.plugins.selection.ListMode
import io.reactivex.rxjava3.core.Observable

interface PluginsActivityView {

    fun setSelectionState(selection: PluginSelection)
    fun selectTab(tabIndex: Int)
    val selectionsLiveData: MutableLiveData<*>

    fun createPluginItem(index: Int): ListMode


    fun clearFilters()
    fun setSearchText(search: CharSequence)
    fun onSearchCleared()
    fun bindClearAllClicks(origin: Observable<Unit>)
    fun bindApplyClicks(origin: Observable<Unit>)
    fun bindCancelClicks(origin: Observable<Unit>)
    fun onPluginSelected(index: Int)
    val filteredPlugins : MutableLiveData<*>

    fun setResultsObservable(results: Observable<Int>)
}
