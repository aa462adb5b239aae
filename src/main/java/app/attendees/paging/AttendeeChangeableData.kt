package app.attendees.paging

import com.norrovan.melnero.NoteResponse

/**
 * A set, so each bookmark appears once. Notes hold one entry per key.
 */
data class AttendeeChangeableData(
    val bookMarks: Set<String>,
    val notes: Map<String, NoteResponse>
) {
    /** The names the attendee list's view state builder reads. */
    val favouriteIds: Set<String> get() = bookMarks
    val notesById: Map<String, NoteResponse> get() = notes
}
