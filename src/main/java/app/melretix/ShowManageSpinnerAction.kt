/*
 * A callable that hides pLoader and shows skManageParticipant, the same steps that
 * HideLoaderShowSpinnerAction performs.
 */
package app.melretix

import app.ui.listeners.hide
import app.ui.listeners.show
import databinding.ParticipantScreenBinding

internal class ShowManageSpinnerAction(
    private val binding: ParticipantScreenBinding,
) : Function0<Unit> {
    override fun invoke() {
        binding.pLoader.hide()
        binding.skManageParticipant.show()
    }
}
