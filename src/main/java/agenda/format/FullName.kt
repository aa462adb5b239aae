package agenda.format

import agenda4.TalteTixParticipationInfo

/** The speaker's first and last name, as agenda cards show it. */
fun TalteTixParticipationInfo.fullName() = "$firstName $lastName"
