/*
 * Lists the two ways into the list screen. Each one fixes whether add-to-schedule is offered,
 * which agenda source is used for fetching, the note view type, and the title copy key.
 */
package app.exhibitor

import app.event.model.AgendaSource
import com.norrovan.base.displaynote.DisplayNoteViewType
import com.squareup.moshi.JsonClass
import staticdata.CopyKey
import copies.CopyKeys

/**
 * Moshi code generation produces no adapter for this enum.
 */
@JsonClass(generateAdapter = false)
enum class NordaRixEntryPoint(
    val isAddToScheduleAvailable: Boolean,
    val fetchContextEntityType: AgendaSource,
    val displayNoteViewType: DisplayNoteViewType,
    val screenTitleCopyKey: CopyKey,
) {

    VIEW_EXHIBITOR_IN_EVENT(
        isAddToScheduleAvailable = false,
        fetchContextEntityType = AgendaSource.EVENT_PARTICIPANT,
        displayNoteViewType = DisplayNoteViewType.BRAVANO_LIST,
        screenTitleCopyKey = CopyKeys.BRAVANO,
    ),

    /**
     * The first two arguments are positional: true sets isAddToScheduleAvailable, and
     * PROGRAM_PARTICIPANT becomes the fetch source.
     */
    SELECTIONS_IN_PROGRAM(
        true,
        AgendaSource.PROGRAM_PARTICIPANT,
        displayNoteViewType = DisplayNoteViewType.PARTICIPANT_ADD_TO_SCHEDULE,
        screenTitleCopyKey = CopyKeys.BRAVANO_CONNECTION_PROGRAM,
    );

    /**
     * It is not a constructor parameter, so every entry point returns true from isNotesEnabled.
     */
    val isNoteTakingAvailable = true

    // The same settings as calls: the list's setup and screen read them this way.
    fun agendaSource() = fetchContextEntityType
    fun displayNoteViewType() = displayNoteViewType
    fun isNotesEnabled() = isNoteTakingAvailable
    fun isSelectionsEnabled() = isAddToScheduleAvailable
    fun copyKey() = screenTitleCopyKey
}
