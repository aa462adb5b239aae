/*
 * When invoked with a contact id, sends a ContactDeleted signal for that id through the view
 * model's signal channel.
 */
package contactlist

class ContactSelectionHandler(
    private val viewModel: ContactListViewModel<*, *, *>
) : (String) -> Unit {
    override fun invoke(contactId: String) {
        viewModel.sendSignal(
            UiEvent.ContactDeleted(contactId)
        )
    }
}
