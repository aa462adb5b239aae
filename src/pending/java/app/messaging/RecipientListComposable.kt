package app.messaging

import androidx.compose.runtime.Composable
import liststate.ListStateProducer
import app.selections.ViewModelHelper

// Helper class for recipient list composable processing
class RecipientListComposable(val viewModel: ParticipantCallbacks) {
    // Extracted composable recipient list state from start
    @Composable
    fun processRecipientListComposable(): RecipientListState {
        // The holder provides both the state flow and the producer source, so the remembered state
        // follows whatever this holder emits.
        val helper = viewModel.listStateHolder
        // Remembered list state, starting out as Loading
        return ViewModelHelper.rememberListState(
            helper,
            RecipientListState.Loading,
            helper.stateFlow,
            ListStateProducer(helper, null)
        )
    }
}
