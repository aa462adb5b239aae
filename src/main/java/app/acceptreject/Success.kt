/*
 * Result of a finished request: accepted flag, activity name and date-time text.
 */
package app.acceptreject

import viewstate.DataViewState

data class Success(
    val accepted : Boolean,
    val activityName : String,
    val activityDateTimeText : String) : DataViewState
