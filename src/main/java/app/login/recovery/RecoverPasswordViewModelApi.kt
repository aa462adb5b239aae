package app.login.recovery

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable

/**
 * Contract the recovery screen binds to, exposing validation error and submission state.
 */
internal interface RecoverPasswordViewModelApi {

    val email: String
    val emailError: LiveData<String?>
    val state: LiveData<RecoverPasswordViewModel.ViewState>

    /**
     * The Observable supplies each entered email; each emission is validated before any request.
     */
    fun sendRecoveryLink(itemSelected: Observable<String>)
}
