package com.norrovan.selections.ui

import androidx.lifecycle.lifecycleScope
import app.messaging.RecipientListState
import app.messaging.HostedOptInState
import app.selection.list.CollectLifecycleAwareSuspend
import zensaren.FragmentSelectionsRecipientListBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Collect recipient list changes for count
class SelectionListCollector(
    private val store: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment
) : FlowCollector<RecipientListState.ListLoaded> {
    private var countJob: Job? = null

    override suspend fun emit(state: RecipientListState.ListLoaded) {
        val countCollector = fragment.viewModel.recipientCountFlow()
        val recipientCountCollector = RecipientCountCollector<HostedOptInState>(store, fragment)
        // Each loaded state replaces the previous collection of the count flow, so only one
        // collector tied to the view lifecycle runs at a time.
        countJob?.cancel()
        countJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            CollectLifecycleAwareSuspend(countCollector, fragment, recipientCountCollector).invoke(this)
        }
    }
}
