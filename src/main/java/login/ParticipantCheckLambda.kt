package login

import com.norrovan.core.classes.RegParticipant

/**
 * Maps any fetched registration participant to the logged-in state.
 */
object ParticipantCheckLambda : Function1<RegParticipant, LoginViewModel.ViewState> {

    /**
     * The participant's contents are ignored; any fetched participant maps to LoggedInState.
     */
    override fun invoke(registrationParticipant: RegParticipant): LoginViewModel.ViewState {
        return LoginViewModel.ViewState.LoggedInState
    }
}
