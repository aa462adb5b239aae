package agenda.sort

/**
 * The filter sections of the meeting schedule list; a section's name is also the key of its filter
 * plugin.
 */
enum class FilterType {
    Date,
    MeetingReps
}
