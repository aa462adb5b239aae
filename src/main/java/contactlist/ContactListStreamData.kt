/*
 * Bundles a contact list response with the event that produced it, the current bookmark ids and
 * notes keyed by entity id.
 */
package contactlist

import com.norrovan.melnero.NoteResponse

data class ContactListStreamData<R : ContactListResponse<R>>(
    val response: R,
    val signal: UiEvent,
    val bookmarkedEntityIds: Set<String>,
    val entityVsNoteMap: Map<String, NoteResponse>
) {
    /**
     * Works on a copy of the set, so the original is never changed; removing an absent id leaves
     * the set unchanged.
     */
    fun withBookmark(entityId: String, isBookmarked: Boolean, signal: UiEvent): ContactListStreamData<R> {
        val newBookmarkedEntityIds = bookmarkedEntityIds.toMutableSet()
        if(isBookmarked) newBookmarkedEntityIds.add(entityId) else newBookmarkedEntityIds.remove(entityId)
        return copy(signal = signal, bookmarkedEntityIds = newBookmarkedEntityIds.toSet())
    }
}
