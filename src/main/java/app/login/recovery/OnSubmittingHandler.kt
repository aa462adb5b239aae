/*
 * Sets the view model state to Submitting as soon as the recovery request is subscribed, before
 * any result arrives.
 */
package app.login.recovery

import io.reactivex.rxjava3.disposables.Disposable

internal class OnSubmittingHandler(private val viewModel: RecoverPasswordViewModel) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        viewModel.state.value = RecoverPasswordViewModel.ViewState.Submitting
    }
}
