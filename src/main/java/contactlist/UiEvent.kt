/*
 * Defines the events the contact list reacts to. Each event reports whether it should show a
 * progress indicator and an error state, and both default to false. The load events Start, Refresh
 * and Retry turn progress on, and scrollToTop is derived from that.
 */
package contactlist

import com.norrovan.melnero.NoteResponse

sealed interface UiEvent {

    fun showsProgress(): Boolean = false
    fun showsError(): Boolean = false
    /** A list rebuilt for a (re)load or a new contact returns to its first item; local changes keep the position. */
    val scrollToTop: Boolean get() = showsProgress() || this is NewContactNotificationReceived
    data object Start : UiEvent {
        override fun showsProgress(): Boolean = true
        /**
         * Start and Retry enable the error state, while Refresh shows progress only.
         */
        override fun showsError(): Boolean = true
    }

    data object Refresh : UiEvent {
        override fun showsProgress() = true
    }

    data object Retry : UiEvent {
        override fun showsProgress() = true
        override fun showsError(): Boolean = true
    }


    /**
     * Click events identify their row by list position, while update and delete events identify it
     * by contact id.
     */
    data class CardClicked(val position: Int) : UiEvent
    data class ChatClicked(val position: Int) : UiEvent

    data class BookMarkClicked(val position: Int) : UiEvent
    data class BookMarkUpdated(val contactId: String, val bookmakred: Boolean) : UiEvent

    data class NoteClicked(val position: Int) : UiEvent

    data class NoteUpdated(val contactId: String, val updatedNoteResponse: NoteResponse?) : UiEvent

    data class NewContactNotificationReceived(
        val meta: Map<*, *>,
        val shouldReloadData: Boolean
    ) : UiEvent

    data object ScanQrClicked : UiEvent

    data class ContactDeleted(val contactId: String) : UiEvent

    class SignalEvent<T : ContactListRefreshSignal>(val signal: T) : UiEvent {

        /**
         * Progress follows the signal's isEnabled, so scrollToTop is true exactly when the signal
         * is enabled.
         */
        override fun showsProgress(): Boolean {
            return signal.isEnabled()
        }

        override fun showsError(): Boolean {
            signal.refresh()
            return false
        }
    }

}
