/*
 * Holds the password-recovery screen state: the last accepted email, a nullable field error, and a
 * ViewState that goes from Idle to Submitting and then to Sent or Error. sendRecoveryLink
 * subscribes to the submit stream and hands each email to EmailSubmitHandler, which drives the
 * state through the On*Handler callbacks.
 */
package app.login.recovery

import androidx.lifecycle.MutableLiveData
import app.ui.ScopedViewModel
import app.session2.SessionManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

internal class RecoverPasswordViewModel(
    internal val appDataStore: SessionManager,
    internal val repo: RecoverPasswordRepo,
    override val uiCopiesProvider: UiCopiesFormatter
) : ScopedViewModel(),
    RecoverPasswordViewModelApi, UiCopiesHolder {

    /**
     * Assigned only once an email passes validation; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var email: String

    override val emailError: MutableLiveData<String?> = MutableLiveData()
    override val state: MutableLiveData<ViewState> = MutableLiveData()

    /**
     * Starts with no field error and the Idle state, so observers get defined values before any
     * submit.
     */
    init {
        emailError.value = null
        state.value = ViewState.Idle
    }

    override fun sendRecoveryLink(submitClick: Observable<String>) {
        emailError.value = null
        disposables += submitClick
            .map (EmailSubmitHandler(this))
            .subscribe()
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Submitting : ViewState()
        class Error(val errorMsg: String) : ViewState()
        object Sent : ViewState()
    }
}
