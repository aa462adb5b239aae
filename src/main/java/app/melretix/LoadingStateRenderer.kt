/*
 * Renders the view model's action-button states onto the participant screen. While an action runs,
 * the spinner turns white and the loader shows. On completion the loader hides and the header
 * reappears. On failure the loader hides and the fragment opens a confirmation whose callback is a
 * ReloadOnVisibleAction built from the failed state.
 */
package app.melretix

import androidx.core.content.ContextCompat
import app.melretix.ManageParticipantViewModel.ActionButtonState
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionCompleted
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionFailed
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionLoading
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionNone
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import databinding.ParticipantScreenBinding
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateRenderer(
    private val binding: ParticipantScreenBinding,
    private val fragment: CymeLixFragment,
    private val args: ParticipantParcel,
) : FlowCollector<ActionButtonState> {

    override suspend fun emit(value: ActionButtonState) {
        when (value) {
            is ActionCompleted -> {
                binding.rlHeaderMsgContainer.show()
                binding.pLoader.hide()
            }

            ActionLoading -> {
                // White while an action runs, whereas ParticipantListRenderer tints the same
                // spinner with the theme's primaryDarkBg while the list loads.
                binding.skManageParticipant.setColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )
                binding.pLoader.show()
            }

            // The idle state leaves every view exactly as it is.
            ActionNone -> {}
            is ActionFailed -> {
                binding.pLoader.hide()
                // The message comes from the failed state's error type and the button copy from
                // the state itself; Observable.never() is passed as the observable argument, so it
                // emits nothing, and the callback repeats the action only if the state is enabled.
                fragment.showConfirmation(
                    fragment,
                    Observable.never(),
                    value.errorType.message,
                    fragment.uiCopiesProvider.formatCopy(value.actionButtonCopy),
                    ReloadOnVisibleAction(value, fragment, args)
                )
            }
        }
    }
}
