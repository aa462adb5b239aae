package contactlist

/**
 * Turns a bookmark toggle into a BookMarkUpdated event on the view model's event channel.
 */
class ContactShareToggler(
    private val viewModel: ContactListViewModel
) : (String, Boolean) -> Unit {

    override fun invoke(
        contactId: String,
        bookmarked: Boolean
    ) {
        viewModel.uiEvents.send(
            event = UiEvent.BookMarkUpdated(
                contactId = contactId,
                isBookmarked = bookmarked
            )
        )
    }
}
