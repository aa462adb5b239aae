/*
 * Passes a login response's headers and body to the user session manager's onLogin; the body is
 * cast to LoginParticipantData, so any other type throws ClassCastException.
 */
package login

import com.norrovan.core.classes.LoginParticipantData

class SessionSaver(private val viewModel: LoginViewModel):
    Function1<Pair<Map<String, List<String>>, Any>,Unit> {

    override fun invoke(it: Pair<Map<String, List<String>>, Any>) {
        viewModel
            .userSessionManagerProvider
            .get()
            .onLogin(loginParticipantData = it.second as LoginParticipantData, headers = it.first)
    }
}
