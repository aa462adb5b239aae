package contactlist

/**
 * Function-typed wrapper so callers can trigger a contact reload without holding the view model.
 */
class RefreshContactsLambda(
    private val viewModel: ContactListViewModel<*, *, *>
) : () -> Unit {

    override fun invoke() {
        viewModel.sendSignal(UiEvent.Refresh)
    }
}
