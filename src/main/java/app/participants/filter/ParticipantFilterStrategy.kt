/*
 * Declares the sealed contract each list strategy implements: a summary string, an ordered list of
 * filter chips given as label, filter and sort position, and the row items. It also provides a
 * shared helper that decides whether a participant note is shown.
 */
package app.participants.filter

import app.plugins.Plugin
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantCallbacks
import app.qrscanner.data.ParticipantList
import filterstate.ParticipantFilter
import participantlist.ParticipantItem
import staticdata.UiCopiesFormatter

sealed interface ParticipantFilterStrategy {

    fun buildSummary(
        participants: List<Participant2>,
        filters: List<Plugin<Participant2>>,
        uiCopiesProvider: UiCopiesFormatter,
        showScheduled: Boolean,
    ): String

    fun buildFilters(
        listData: ParticipantList,
        uiCopiesProvider: UiCopiesFormatter,
    ): List<Triple<String, ParticipantFilter, Int>>

    fun buildItems(
        participantList: ParticipantList,
        notifiedData: Set<String>,
        inviteSent: Set<String>,
    ): ArrayList<ParticipantItem>

    object NoteTextHelper {

        // The note is only shown when notes are enabled and the participant has any.
        fun noteFor(showNotes: Boolean, callbacks: ParticipantCallbacks?): String =
            if (showNotes && !callbacks?.notes.isNullOrEmpty()) {
                // This branch runs only when callbacks is non-null, so the elvis handles a null
                // note and yields an empty string.
                callbacks?.note ?: ""
            } else {
                ""
            }
    }
}
