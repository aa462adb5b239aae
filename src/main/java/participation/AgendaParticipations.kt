package participation

/**
 * The participations of one meeting seen from the logged-in participant: their own participation,
 * the main participation of their side with its colleagues, and the other side's main
 * participation with its colleagues. [myColleagues] holds the colleagues added by me when I hold
 * the main participation, and is empty when I am a colleague.
 */
data class MeetingProgramAgendaParticipations(
    val participation: BaseParticipant,
    val myColleagues: List<ProgramAgendaParticipant>,
    val mainParticipationFromMyOrg: MainProgramParticipant,
    val colleaguesFromMyOrg: List<ProgramAgendaParticipant>,
    val otherMainParticipation: MainProgramParticipant,
    val otherColleagues: List<ProgramAgendaParticipant>
)

/**
 * The participations of one calvelor: mine and the others at the table.
 */
data class CalvelorProgramAgendaParticipations(
    val myParticipation: CalvelorParticipation,
    val otherParticipations: List<CalvelorParticipation>
) {
    /**
     * Everyone at the table, me included, in their sort order.
     */
    val sortedParticipations: List<CalvelorParticipation>
        get() = (listOf(myParticipation) + otherParticipations).sortedBy { it.sortIndex }
}
