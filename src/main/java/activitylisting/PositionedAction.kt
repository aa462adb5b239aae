/*
 * Five click actions on a listing row, each carrying the row position. As plain classes they
 * compare by identity, not by position.
 */
package activitylisting

interface PositionedAction {

    class ManageClicked(val position: Int) : PositionedAction
    class AttendanceListClicked(val position: Int) : PositionedAction
    class NotifyClicked(val position: Int) : PositionedAction
    class MarkAttendanceClicked(val position: Int) : PositionedAction
    class ViewDetailsClicked(val position: Int) : PositionedAction
}
