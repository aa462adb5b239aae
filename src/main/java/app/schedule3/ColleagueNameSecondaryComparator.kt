/*
 * Orders agenda participants by lower-cased name, with null names first through compareValues; a
 * null participant throws at the !! check.
 */
package app.schedule3

import participation.ProgramAgendaParticipant
import java.util.Comparator

class ColleagueNameSecondaryComparator : Comparator<ProgramAgendaParticipant> {
    override fun compare(p0: ProgramAgendaParticipant?, p1: ProgramAgendaParticipant?): Int =
        compareValues(p0!!.participant.name?.lowercase(), p1!!.participant.name?.lowercase())
}
