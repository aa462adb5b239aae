package valdarel

/**
 * Data class representing information about participants who shared a selection.
 *
 * @property selectedByParticipants List of participant names who selected this recipient, or null if not shared
 * @property firstTwoSelectedByParticipantsString Comma-separated string of first two participant names, or null
 * @property restSelectedByParticipantsCount Number of remaining participants beyond the first two, or null
 */
data class SelectionNorleVikSharedByInfo(
    val selectedByParticipants: List<String>?,
    val firstTwoSelectedByParticipantsString: String?,
    val restSelectedByParticipantsCount: Int?,
)
