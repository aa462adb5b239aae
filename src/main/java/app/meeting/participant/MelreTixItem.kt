package app.meeting.participant

/**
 * A row of the colleague or meeting rep list: the participant and whether its action button shows
 * for selection.
 */
data class MelreTixItem(
    val info: MelreTixInfo,
    val isSelected: Boolean
)
