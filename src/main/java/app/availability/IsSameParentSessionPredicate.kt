/*
 * Predicate matching slot cells of the given session; any non-slot value makes the cast throw.
 */
package app.availability

internal class IsSameParentSessionPredicate(private val parentSessionId : String) : Function1<Any?, Boolean> {
    override fun invoke(cell: Any?) : Boolean {
        return (cell as CellViewModel.EditAvailabilityTimeSlotCellViewModel).parentSessionId.equals(parentSessionId)
    }
}
