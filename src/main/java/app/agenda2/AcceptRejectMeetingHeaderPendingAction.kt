/*
 * Pairs a count of pending actions with the total number of agendas.
 */
package app.agenda2

data class AcceptRejectMeetingHeaderPendingAction(
    val pendingActionsCount: Int,
    val totalAgendasCount: Int
)
