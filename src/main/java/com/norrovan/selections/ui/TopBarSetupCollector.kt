/*
 * Each emitted saved list opens a newly built popup menu with two sections, one built from the
 * fragment alone and one from the fragment together with that list; nothing is kept between
 * emissions.
 */
package com.norrovan.selections.ui

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

import android.view.Gravity
import app.selection.list.RecipientSectionBuilder
import app.selection.list.SelectionSectionInitializer
import com.norrovan.selections.data.SelectionSavedList
import zensaren.FragmentSelectionsRecipientListBinding
import kotlinx.coroutines.flow.FlowCollector

// Shows a popup anchored to the top bar's save view
class TopBarSetupCollector(
    private val store: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment
) : FlowCollector<SelectionSavedList> {
    override suspend fun emit(list: SelectionSavedList) {
        val topBarScenario = store.iTopBar
        val builder = MaterialPopupMenuBuilder()
        // The dropdown is aligned to the end edge of the anchor and then moved by the two offsets
        // below.
        builder.dropdownGravity = Gravity.END
        builder.dropDownHorizontalOffset = 100
        builder.dropDownVerticalOffset = 100
        // Sections appear in the order they are added: the recipient section first, then the
        // section for the emitted list.
        builder.section(RecipientSectionBuilder(fragment))
        builder.section(SelectionSectionInitializer(fragment, list))
        // requireContext throws if the fragment is not attached to a context when the value
        // arrives.
        builder.build().show(
            fragment.requireContext(),
            topBarScenario.tvSaveView
        )
    }
}
