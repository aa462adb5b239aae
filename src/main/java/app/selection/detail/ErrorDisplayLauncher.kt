/*
 * Renders loaded detail, then switches the fragment into its profile-error layout. The work runs
 * in the view lifecycle scope, so it stops when the view is destroyed.
 */
package app.selection.detail

import copies.CopyKeys
import app.ui.listeners.ViewVisibility
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ErrorDisplayLauncher(
    private val fragment: SelectionParticipantDetailFragment,
    private val detail: SelectionParticipantDetailViewModel.SelectionParticipantDetailDataLoaded,
) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope
            .launch {
                fragment.renderState(detail)
                // These visibility changes run after renderState, so they are the last ones
                // applied to these views in this launch.
                ViewVisibility.hide(fragment.binding.llDisplayProfile)
                ViewVisibility.hide(fragment.binding.shadowSelectionDetail)
                ViewVisibility.show(fragment.binding.vSelectionDetailDivider)
                ViewVisibility.show(fragment.binding.ivSelectionDetailFetchDisplayProfileError)
                // The error text is the formatted copy with the participant name filled in.
                fragment.binding.tvSelectionDisplayProfileError.text =
                    fragment.uiCopiesProvider.format(
                        CopyKeys.SELECTION_DISPLAY_PROFILE,
                        detail.name,
                    )
                ViewVisibility.show(fragment.binding.tvSelectionDisplayProfileError)
                ViewVisibility.show(fragment.binding.mbSelectionDetailError)
            }
    }
}
