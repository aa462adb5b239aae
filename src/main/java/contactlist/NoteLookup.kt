/*
 * Looks up a contact's note in a prebuilt map, returning null when the id has no entry.
 */
package contactlist

import com.norrovan.melnero.NoteResponse

class NoteLookup(
    private val notesByContactId: Map<String, NoteResponse>
) : (String) -> NoteResponse? {

    override fun invoke(
        contactId: String
    ): NoteResponse? {
        return notesByContactId[contactId]
    }
}
