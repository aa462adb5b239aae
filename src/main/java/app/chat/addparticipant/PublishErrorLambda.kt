/*
 * Registers the given error state on the view model as an ActionState.Error. The error uses the Ok
 * copy key and the shared no-op action.
 */
package app.chat.addparticipant

import actionstate.ActionState
import staticdata.UiCopyKey

class PublishErrorLambda(
    private val viewModel: app.chat.addparticipant.AddParticipantListViewModel,
) : (app.ui.state.UiErrorState) -> Unit {
    override fun invoke(errorType: app.ui.state.UiErrorState) {
        viewModel.register(
            ActionState.Error(
                errorType,
                UiCopyKey.Ok,
                NoOpUnitAction,
            ),
        )
    }
}
