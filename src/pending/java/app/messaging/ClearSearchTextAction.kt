package app.messaging

import com.google.android.gms.internal.measurement.u7_2

// Assigns a new session id to the view model
class ClearSearchTextAction(val viewModel: ParticipantCallbacks) : () -> Unit {
    override fun invoke() {
        // Overwrites any previous session id on every invocation.
        viewModel.sessionId = u7_2.c("toString(...)")
    }
}
