/*
 * Moves the view model to Sent when the recovery request succeeds.
 */
package app.login.recovery

internal class OnSentHandler(private val viewModel: RecoverPasswordViewModel) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.state.value = RecoverPasswordViewModel.ViewState.Sent
    }
}
