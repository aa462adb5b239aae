package com.norrovan.selections.ui

import app.event.SelectionViewTypeDialogState
import app.selection.list.ViewTypeDialog
import zensaren.FragmentSelectionsRecipientListBinding
import kotlinx.coroutines.flow.FlowCollector
import text.utils.dpToPx

/**
 * A [FlowCollector] that listens for [SelectionViewTypeDialogState] emissions and
 * displays an anchored popup dialog offset by the progress summary height.
 */
internal class AnchoredPopupCollector<T>(
    private val binding: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment
) : FlowCollector<T> {

    /**
     * Handles a [SelectionViewTypeDialogState] emission from the ViewModel.
     *
     * @param value The current dialog state emitted by the ViewModel.
     */
    override suspend fun emit(value: T) {
        // The cast is unchecked, so the collector must only be attached to a flow of
        // SelectionViewTypeDialogState; any other value throws ClassCastException here.
        val state = value as SelectionViewTypeDialogState
        // The popup sits 12dp in from the side and 8dp above the top of the progress summary
        // anchor, so it clears that bar.
        ViewTypeDialog(
            fragment.requireContext()
        ).showAt(
            fragment,
            dpToPx(12f).toInt(),
            binding.progressSummary.anchor.height + dpToPx(8f).toInt(),
            state
        )
    }
}
