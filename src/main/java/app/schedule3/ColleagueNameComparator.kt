/*
 * Orders agenda participants by lower-cased name, and compareValues puts a null name before any
 * name; a null participant throws.
 */
package app.schedule3

import participation.ProgramAgendaParticipant
import java.util.Comparator

class ColleagueNameComparator : Comparator<ProgramAgendaParticipant> {
    override fun compare(p0: ProgramAgendaParticipant?, p1: ProgramAgendaParticipant?): Int =
        compareValues(p0!!.participant.name?.lowercase(), p1!!.participant.name?.lowercase())
}
