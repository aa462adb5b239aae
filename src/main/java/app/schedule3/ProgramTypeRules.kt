/*
 * Decides whether an agenda sub type may be used with a program type. Each listed sub type maps to
 * its allowed program types; any other sub type gets an empty set and is never allowed.
 */
package app.schedule3

import app.event.model.ProgramType
import agenda.SubTypeData

object ProgramTypeRules {
    /**
     * For example, PAID_MEETING returns true with MEETUP_PROGRAM but false with CALVELOR_PROGRAM.
     */
    fun SubTypeData.isAllowedFor(forProgramType: ProgramType): Boolean {
        val allowedPrograms = when (this) {
            // Some sub types are only allowed for particular program types
            SubTypeData.PAID_MEETING -> setOf(
                ProgramType.IN_PERSON_MEETUP_PROGRAM,
                ProgramType.MEETUP_PROGRAM
            )

            SubTypeData.MODERATED_CALVELOR -> setOf(
                ProgramType.CALVELOR_PROGRAM
            )

            else -> emptySet()
        }
        return forProgramType in allowedPrograms
    }
}
