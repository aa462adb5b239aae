/*
 * Forwards a saved or cleared note for a contact to the view model as a NoteUpdated signal; a null
 * note passes through.
 */
package contactlist

import com.norrovan.melnero.NoteResponse

class NoteSaveLambda(
    private val viewModel: ContactListViewModel<*, *, *>
) : (String, NoteResponse?) -> Unit {

    override fun invoke(
        contactId: String,
        note: NoteResponse?
    ) {
        viewModel.sendSignal(
            UiEvent.NoteUpdated(
                contactId = contactId,
                updatedNoteResponse = note
            )
        )
    }
}
