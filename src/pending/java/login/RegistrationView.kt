package login

import androidx.lifecycle.z_2

/**
 * This contract exposes the loading flag, error text and view state as z_2 values.
 */
interface RegistrationView {

    val loading: z_2<Boolean>

    val error: z_2<String>

    fun setNavigationListener(
        listener: LoginViewModel.LoginEvent
    )

    fun observeEvents(
        events: ut.q_2
    )

    val result: z_2<LoginViewModel.ViewState>
}
