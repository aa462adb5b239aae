/*
 * Checks one submitted email and, if it passes, starts the recovery-link request whose progress is
 * reported through the view model's state. The checks run in order (empty, then format, then
 * longer than 150 characters), and the first failure writes its formatted copy to emailError and
 * stops. A valid address is stored on the view model, and the request runs on the IO scheduler
 * with results delivered on the main thread.
 */
package app.login.recovery

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import staticdata.UiCopyKey
import validation.isValidEmail

internal class EmailSubmitHandler(private val viewModel: RecoverPasswordViewModel) : (String) -> Unit {
    override fun invoke(email: String) {
        with(viewModel) {
            with(email) {
                with(uiCopiesProvider) {
                    when {
                        email.isEmpty() -> emailError.value = formatCopy((UiCopyKey.REQUIRED))
                        !email.isValidEmail() -> emailError.value =
                            formatCopy(UiCopyKey.INVALID_EMAIL)
                        // Reached only after the format check passed, so a well-formed
                        // 151-character address gets the maximum-characters message.
                        email.length > 150 -> emailError.value = formatCopy((UiCopyKey.MAXIMUM_CHARACTERS))
                        else -> {
                            with(viewModel) {
                                this.email = email
                                // When there is no session id, an empty string is sent as regId.
                                val regId = appDataStore.getSessionId().orEmpty()
                                // The subscription is kept in the view model's disposables;
                                // Submitting is set on subscribe, then the Single's one outcome
                                // goes to OnSentHandler or OnErrorHandler.
                                disposables += repo
                                        .sendRecoveryLink(email, regId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe(OnSubmittingHandler(this))
                                        .subscribe(OnSentHandler(this), OnErrorHandler(this))
                            }
                        }
                    }
                }
            }
        }
    }

}
