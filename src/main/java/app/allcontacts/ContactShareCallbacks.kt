/*
 * Holds optional callbacks in one shared object, so a value set on it applies to every user.
 */
package app.allcontacts

import com.norrovan.melnero.NoteResponse

object ContactShareCallbacks {
    var onContactIdSelected: ((String) -> Unit)? = null
    var onRefresh: (() -> Unit)? = null
    var onContactCheckedChanged: ((String, Boolean) -> Unit)? = null
    var onNoteResponse: ((String, NoteResponse) -> Unit)? = null
}
