package app.displaynote

import app.event.model.Labeled
import com.norrovan.base.displaynote.DisplayNoteViewType

/**
 * Loads the display note of a program, by view type or by the program status it applies to.
 */
interface DisplayNoteRepository {
    suspend fun getDisplayNote(programId: String, viewType: DisplayNoteViewType): Result<DisplayNoteInfo>

    suspend fun getDisplayNote(programId: String, status: Labeled): Result<DisplayNoteInfo>
}
