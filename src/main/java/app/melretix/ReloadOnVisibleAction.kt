/*
 * A retry callback for a failed action: it re-runs the view model's action with the same args, but
 * only when the failed state is enabled.
 */
package app.melretix

import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionFailed

internal class ReloadOnVisibleAction(
    private val state: ActionFailed,
    private val fragment: CymeLixFragment,
    private val args: ParticipantParcel,
) : Function0<Unit> {
    override fun invoke() {
        if (state.enabled) fragment.viewModel.handleAction(args)
    }
}
