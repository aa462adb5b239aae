package login

import com.norrovan.core.classes.RegParticipant

/**
 * Stores the loaded registration participant, then runs the post-login tasks of the user session.
 */
class SaveParticipantLambda(
    /** Owning view model whose data store and session manager are updated. */
    val viewModel: LoginViewModel
) : Function1<RegParticipant, Unit> {

    override fun invoke(registrationParticipant: RegParticipant) {
        val store = viewModel.appDataStore
        // The participant is stored before the session manager is obtained and refreshed.
        store.addParticipant(registrationParticipant)

        // A session manager is taken from the provider on each invocation.
        val sessionManager = viewModel.userSessionManagerProvider.get()
        sessionManager.runPostLoginTasks()
    }
}
