/*
 * Parcelable note content and type, carried to the display note screen inside NoteTarget.
 */
package app.displaynote

import android.os.Parcelable
import com.norrovan.base.displaynote.DisplayNoteViewType
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayNoteInfo(
    val body: String,
    val description: String,
    val type: DisplayNoteViewType
) : Parcelable
