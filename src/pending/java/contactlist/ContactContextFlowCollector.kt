package contactlist

import contacts.repository.ContactContextType
import contacts.repository.ContactListRepository
import contacts.repository.ContactMode
import kotlinx.coroutines.flow.FlowCollector

class ContactContextFlowCollector(
    private val viewModel: ContactListViewModel
) {

    suspend operator fun invoke(
        collector: FlowCollector<ContactListResponse>
    ) {
        // Fetch the contact-share contexts and pick the default one.
        val foundContext = (viewModel.repository as ContactListRepository)
            .fetchAllContexts(
                mode = ContactMode.CONTACT_SHARE,
                accessToken = viewModel.accessToken,
                userId = viewModel.userId
            )
            .first {
                it.type == ContactContextType.DEFAULT
            }

        // Contacts are fetched only for the default context's id, and every response is forwarded
        // unchanged to the caller's collector.
        viewModel.getContactsFlow(
            contactContextId = foundContext.id
        ).collect(
            collector = collector::emit
        )
    }
}
