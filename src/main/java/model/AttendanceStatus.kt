package model

/**
 * Attendance status that a meeting participation displays; a name the app doesn't know reads as None.
 */
enum class AttendanceStatus {
    None;

    companion object {
        /** Each status by its JSON name. */
        val statusMap: Map<String, AttendanceStatus> = entries.associateBy { it.name }
    }
}
