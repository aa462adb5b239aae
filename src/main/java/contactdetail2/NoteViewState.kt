package contactdetail2

import com.norrovan.melnero.NoteResponse

/** The longest note the contact's note editor accepts. */
internal const val NOTE_MAX_LENGTH = 500

/** What the note editor shows: the saved note, if any, and the longest note allowed. */
sealed interface NoteViewState {
    val maxLength: Int

    data class Loaded(val note: NoteResponse, override val maxLength: Int) : NoteViewState

    data class NotAdded(override val maxLength: Int) : NoteViewState
}
