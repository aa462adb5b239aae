/*
 * Display fields for one day in a date picker, keyed by its LocalDate.
 */
package app.addtoschedule.ui

import java.time.LocalDate

data class LocalDateListCellViewModel(
    val id: LocalDate,
    val isSelected: Boolean,
    val dayText: String,
    val monthText: String,
    val dateText: String,
    val year: String
)
