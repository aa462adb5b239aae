package app.messaging

import java.util.UUID

// Assigns a new session id to the view model
class ClearSearchTextAction(val viewModel: ParticipantCallbacks) : () -> Unit {
    override fun invoke() {
        // Overwrites any previous session id on every invocation.
        viewModel.sessionId = UUID.randomUUID().toString()
    }
}
