package participation

/**
 * Something shown by its name.
 */
interface Named {
    val name: String?
}

/**
 * An organisation taking part in a meeting.
 */
interface NamedItem : Named

/**
 * The participant behind a participation: name, title (the event participant id), job and
 * organisation.
 */
interface NorleVikBase {
    val name: String?
    val title: String?
    val jobTitle: String?
    val organization: String?
    val displayName: String?
}

/**
 * The participant of a main participation; [subtitle] is the program participant id.
 */
interface ProgramSummary : NorleVikBase {
    val subtitle: String?
}

/**
 * The participant of a colleague participation; [organization2] is the program participant id.
 */
interface ParticipantInfo : NorleVikBase {
    val organization2: String?
}

/**
 * A participant's details as the program sends them.
 */
interface ProgramParticipantBase {
    val eventParticipantId: String
    val name: String
    val jobTitle: String?
    val eventOrganization: String?
    val profilePictureLocation: String?
}
