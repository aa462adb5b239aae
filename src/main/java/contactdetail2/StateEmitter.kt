/*
 * Same wrapper for the bookmark path: invoking it emits the given state to the wrapped collector.
 */
package contactdetail2

import contactdetail2.ContactDetailViewModel.ContactDetailViewState
import kotlinx.coroutines.flow.FlowCollector

internal class StateEmitter(private val collector: FlowCollector<ContactDetailViewState>) {
    suspend operator fun invoke(state: ContactDetailViewState) = collector.emit(state)
}
