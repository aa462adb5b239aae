package contactdetail2

import com.norrovan.melnero.NoteResponse

/**
 * Process-wide holder of listener lambdas. It outlives any one screen, so each listener stays set
 * until it is replaced or cleared.
 */
object ContactDetailCallbacks {
    var onFinished: (() -> Unit)? = null
    var onBookmarkChanged: ((String, Boolean) -> Unit)? = null
    var onNoteSaved: ((String, NoteResponse?) -> Unit)? = null
    var onContactOpened: ((String) -> Unit)? = null

    /** The detail flow's name for [onFinished]: the opening list reloads. */
    val action: (() -> Unit)? get() = onFinished
}
