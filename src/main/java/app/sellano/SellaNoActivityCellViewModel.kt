/*
 * Display state for one activity cell with preformatted text; getItemId returns activityId, so
 * cells sharing an id report the same identity.
 */
package app.sellano

import app.ui.state.Identifiable

data class SellaNoActivityCellViewModel(
    val activityId: String,
    val name: String,
    val description: String?,
    val dateDisplayable: String,
    val timeDisplayable: String,
    val location: String?,
    val sponsoredText: String?,
    val plusMoreText: String?,
    val imageUrl: String?,
    val selected: Boolean,
    val interestedButtonDisplayable: String
) : Identifiable {
    override fun getItemId(): Any {
        return activityId
    }
}
