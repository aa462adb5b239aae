package app.login.recovery

import androidx.lifecycle.LiveData
import io.reactivex.Single

/**
 * Contract the recovery screen binds to, exposing validation error and submission state.
 */
internal interface RecoverPasswordViewModelApi {

    val email: String
    val emailError: LiveData<String?>
    val state: LiveData<RecoverPasswordViewModel.ViewState>

    /**
     * The Single supplies the entered email; each emission is validated before any request.
     */
    fun sendRecoveryLink(itemSelected: Single<String>)
}
