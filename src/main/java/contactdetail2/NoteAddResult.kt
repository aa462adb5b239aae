/*
 * Outcome of adding a note: either NotAdded, or Added carrying the NoteResponse. onResult does
 * nothing unless overridden.
 */
package contactdetail2

import com.norrovan.melnero.NoteResponse

internal sealed interface NoteAddResult {
    fun onResult() = Unit

    data object NotAdded : NoteAddResult

    data class Added(val noteResponse: NoteResponse) : NoteAddResult
}
