/*
 * A zero-argument callback that swaps the loader for the manage spinner by hiding pLoader and
 * showing skManageParticipant.
 */
package app.melretix

import app.ui.listeners.hide
import app.ui.listeners.show
import databinding.ParticipantScreenBinding

internal class HideLoaderShowSpinnerAction(
    private val binding: ParticipantScreenBinding,
) : Function0<Unit> {
    override fun invoke() {
        binding.pLoader.hide()
        binding.skManageParticipant.show()
    }
}
