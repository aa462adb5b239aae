/*
 * Finds the default contact-share context for the view model's session and streams that context's
 * contact list into the given collector.
 */
package contactlist

import contacts.repository.ContactContextType
import contacts.repository.ContactListRepository
import contacts.repository.ContactMode
import kotlinx.coroutines.flow.FlowCollector

class ContactContextFlowCollector<Res : ContactListResponse<Res>>(
    private val viewModel: ContactListViewModel<*, *, Res>
) {

    suspend operator fun invoke(
        collector: FlowCollector<Res>
    ) {
        // Fetch the contact-share contexts and pick the default one.
        val foundContext = viewModel.getContactRepository()
            .fetchAllContexts(
                contactMode = ContactMode.CONTACT_SHARE,
                sessionId = viewModel.contextId,
                token = viewModel.contextTag
            )
            .first {
                // first with a predicate throws if no context has the DEFAULT type, so no list
                // flow is created in that case.
                it.type == ContactContextType.DEFAULT
            }

        viewModel.createContactListFlow(
            contextId = foundContext.id
        ).collect(
            collector = collector::emit
        )
    }
}
