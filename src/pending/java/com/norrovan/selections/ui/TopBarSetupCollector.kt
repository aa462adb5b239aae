package com.norrovan.selections.ui

import android.view.Gravity
import app.selection.list.RecipientSectionBuilder
import app.selection.list.SelectionSectionInitializer
import com.norrovan.selections.data.SelectionSavedList
import zensaren.SelectionStore
import kotlinx.coroutines.flow.FlowCollector
import m7.b_2

// Shows a popup anchored to the top bar's save view
class TopBarSetupCollector(
    private val store: SelectionStore,
    private val fragment: SelectionRecipientListFragment
) : FlowCollector<SelectionSavedList> {
    override suspend fun emit(list: SelectionSavedList) {
        val topBarScenario = store.iTopBar
        val builder = b_2()
        builder.b_5 = Gravity.END
        // The builder takes both offsets as 100; changing one shifts the popup along that axis
        // only.
        builder.c = 100
        builder.d = 100
        // Sections are added in this order, so the recipient section comes before the saved-list
        // section.
        builder.b(RecipientSectionBuilder(fragment))
        builder.b(SelectionSectionInitializer(fragment, list))
        // The popup is anchored to the top bar's save view, so requireContext() throws if the
        // fragment is detached.
        builder.a().a(
            fragment.requireContext(),
            topBarScenario.tvSaveView
        )
    }
}
