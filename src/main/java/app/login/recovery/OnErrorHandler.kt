/*
 * Turns a failed recovery request into view state: an error whose derived state is unprocessable
 * is shown as Sent, and any other error becomes Error with the derived message.
 */
package app.login.recovery

import app.ui.state.UiErrorException

internal class OnErrorHandler(private val viewModel: RecoverPasswordViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        with(viewModel) {
            with(it){
                printStackTrace()
                UiErrorException.fromThrowable(uiCopiesProvider, it).errorState.also { ues ->
                    if (ues.isUnprocessable) state.value = RecoverPasswordViewModel.ViewState.Sent
                    else state.value = RecoverPasswordViewModel.ViewState.Error(ues.message)
                }
            }
        }
    }
}
