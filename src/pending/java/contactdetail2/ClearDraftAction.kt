package contactdetail2

class ClearDraftAction(
        private val state: ContactDetailViewModel.ContactDetailEvent,
        private val viewModel: ContactDetailViewModel
) : () -> Unit {
    override fun invoke() {
        // Posts only when reset() returns a non-null event.
        state.reset()?.let { viewModel.eventChannel.post(it) }
    }
}
