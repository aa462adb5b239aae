package app.util

import participation.BaseParticipant
import participation.MainProgramParticipant
import participation.MainParticipantWithItem
import participation.Participant2
import participation.MeetingProgramAgendaParticipations
import app.schedule3.ColleagueNameComparator
import app.schedule3.ColleagueNameSecondaryComparator
import participation.ProgramAgendaParticipant
import participation.CalvelorParticipation
import participation.CalvelorProgramAgendaParticipations

// Moved from ChannelRepository.kt, whose other functions are library internals that wait in pending.

fun groupMainParticipations(
    myEmail: String?,
    coWorkerEmail: String?,
    participants: List<BaseParticipant>
): MeetingProgramAgendaParticipations {
    // Step 1: Identify my participation
    val myParticipation = participants.firstOrNull { (it as? Participant2)?.email in listOfNotNull(myEmail, coWorkerEmail) }
        ?: throw IllegalStateException("No main participation found")


    // Step 3: Filter main participations
    val mainParticipations = participants.filterIsInstance<MainProgramParticipant>()

    // Step 2: Determine if my participation is a main participation or a colleague participation
    // If I am a colleague participation find my parent main participation
    // If I am a main participation, I am both mainParentParticipation and myParticipation
    val isColleague = myParticipation is ProgramAgendaParticipant
    val mainParentParticipation: MainProgramParticipant = if (isColleague) {
        // A colleague is linked to its main participation only through its subtitle equalling that
        // participation's full name.
        mainParticipations.firstOrNull { it.fullName == myParticipation.subtitle }
            ?: throw IllegalStateException("No parent main participation found for me as a colleague")
    } else if(myParticipation is MainParticipantWithItem){
        myParticipation
    } else if(myParticipation is MainProgramParticipant){
        myParticipation
    } else {
        throw IllegalStateException("My participation is not a main participation and it is also not a colleague participation")
    }

    // Only the first other main participation is used, and any further ones are ignored. A
    // colleague compares by full name, while a main participant compares by email.
    val otherParent = if(isColleague){
        mainParticipations.firstOrNull {
            it.fullName != mainParentParticipation.fullName
        } ?: throw IllegalStateException("No Other Main Participation found")
    } else{
        mainParticipations.firstOrNull {
            it.email != myParticipation.email
        } ?: throw IllegalStateException("No Other Main Participation found ${mainParticipations.map {  it.email  }} for agendaId ${myParticipation.id}")
    }

    // Step 5: Organize colleague participations
    val subAgendaParticipations = participants.filterIsInstance<ProgramAgendaParticipant>()

    val myColleagueParticipations = if (myParticipation is MainProgramParticipant) {
        // If I am not a colleague all participations that belong to main parent participation
        subAgendaParticipations.filter { it.subtitle == mainParentParticipation.fullName }
    } else {
        emptyList()
    }

    val myParentsColleagues = subAgendaParticipations.filter {
        it.subtitle == mainParentParticipation.fullName
    }

    val otherParentsColleagues = subAgendaParticipations.filter {
        it.subtitle == otherParent.fullName
    }

    return MeetingProgramAgendaParticipations(
        participation = myParticipation,
        myColleagues = myColleagueParticipations.sortedWith(ColleagueNameComparator()),
        mainParticipationFromMyOrg = mainParentParticipation,
        colleaguesFromMyOrg = myParentsColleagues.sortedWith(ColleagueNameSecondaryComparator()),
        otherMainParticipation = otherParent,
        otherColleagues = otherParentsColleagues.sortedWith(ColleagueNameComparator())
    )
}

fun splitMainParticipation(
    id: String,
    participants: List<BaseParticipant>
): CalvelorProgramAgendaParticipations {
    // Filter main participations
    val mainParticipations = participants.filterIsInstance<CalvelorParticipation>()

    // The match uses the nested participant id, but the others are excluded by the participation's
    // own getId().
    val ld = mainParticipations.firstOrNull {
        it.participationData.title == id
    } ?: throw IllegalStateException("No Main Participation found")

    val others = mainParticipations.filter {
        it.id != ld.id
    }

    return CalvelorProgramAgendaParticipations(ld, others)
}
