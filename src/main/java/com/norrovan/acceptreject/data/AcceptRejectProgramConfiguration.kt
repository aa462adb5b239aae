package com.norrovan.acceptreject.data

import app.displaynote.DisplayNoteInfo
import participation.ProgramConfiguration
import participation.Scorable

/**
 * Each variant delegates ProgramConfiguration to defaultDetails, so only displayNote and the
 * overridden members come from the variant itself.
 */
sealed interface AcceptRejectProgramConfiguration : ProgramConfiguration {

    /**
     * Meeting program specific configuration.
     */
    data class AcceptRejectMeetingProgramConfiguration(
        val defaultDetails: ProgramConfiguration,
        val maxAssociatesPerMeeting: Int?,
        val associateManagementAllowed: Boolean?,
        /**
         * Is this event participant is employee in transition?
         * Employee in transition is never allowed to accept colleague
         */
        val amIEmployeeInTransition: Boolean,
        override val displayNote: DisplayNoteInfo?,
    ) : AcceptRejectProgramConfiguration, ProgramConfiguration by defaultDetails, Scorable {

        /**
         * Is this event participant is employee in transition?
         * Employee in transition is never allowed to accept colleague
         */
        val isEmployeeInTransition: Boolean
            get() = amIEmployeeInTransition

        /**
         * The score is the per-meeting associate limit, so it is null when no limit is set.
         */
        override val score: Int?
            get() = maxAssociatesPerMeeting

        /**
         * A meeting accepts only when the participant is not in transition, the score is above 1
         * and associate management is explicitly true; a null associateManagementAllowed counts as
         * false.
         */
        override fun accepts(score: Int): Boolean = when {
            isEmployeeInTransition -> false
            score <= 1 -> false
            else -> associateManagementAllowed == true
        }

        /**
         * copy keeps every other field, including defaultDetails, and replaces only the note.
         */
        override fun withDisplayNote(displayNote: DisplayNoteInfo?): AcceptRejectProgramConfiguration =
            copy(displayNote = displayNote)
    }

    /**
     * Calvelor program specific configuration.
     */
    data class AcceptRejectCalvelorProgramConfiguration(
        val defaultDetails: ProgramConfiguration,
        override val displayNote: DisplayNoteInfo?,
    ) : AcceptRejectProgramConfiguration, ProgramConfiguration by defaultDetails {

        override fun withDisplayNote(displayNote: DisplayNoteInfo?): AcceptRejectProgramConfiguration {
            return copy(displayNote = displayNote)
        }
    }

    /**
     * Variants return a new instance instead of mutating, since all of them are immutable data
     * classes.
     */
    fun withDisplayNote(displayNote: DisplayNoteInfo?): AcceptRejectProgramConfiguration

    val displayNote: DisplayNoteInfo?
}
