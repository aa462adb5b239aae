/*
 * Turns a bookmark change for a contact id into a BookMarkUpdated signal to the view model,
 * passing the flag unchanged.
 */
package contactlist

class ContactShareToggler(
    private val viewModel: ContactListViewModel<*, *, *>
) : (String, Boolean) -> Unit {

    override fun invoke(
        contactId: String,
        bookmarked: Boolean
    ) {
        viewModel.sendSignal(
            UiEvent.BookMarkUpdated(
                contactId = contactId,
                bookmakred = bookmarked
            )
        )
    }
}
