/*
 * Predicate that is true only for time slot cells, and false for other cells and null.
 */
package app.availability

internal val IsTimeSlotCellPredicate : Function1<Any?, Boolean> = { it is CellViewModel.EditAvailabilityTimeSlotCellViewModel }
