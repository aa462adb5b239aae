/*
 * Wraps a state collector so the note-save path can pass emission as a plain suspend function
 * reference.
 */
package contactdetail2

import contactdetail2.ContactDetailViewModel.ContactDetailViewState
import kotlinx.coroutines.flow.FlowCollector

internal class SecondStateEmitter(private val collector: FlowCollector<ContactDetailViewState>) {
    suspend operator fun invoke(state: ContactDetailViewState) = collector.emit(state)
}
