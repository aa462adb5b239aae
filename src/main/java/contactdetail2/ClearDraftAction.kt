/*
 * A callable that emits the event's reset value, if there is one, on the view model's event
 * channel without suspending.
 */
package contactdetail2

internal class ClearDraftAction(
        private val event: ContactDetailViewModel.ContactDetailEvent,
        private val viewModel: ContactDetailViewModel
) : () -> Unit {
    override fun invoke() {
        event.reset()?.let { viewModel.eventChannel.tryEmit(it) }
    }
}
