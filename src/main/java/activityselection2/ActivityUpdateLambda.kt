/*
 * Swaps one activity in activityMap for its updated copy, matched by activityId, and passes the
 * resulting list with selectedDates and activityMap to publishFilterAndGroups.
 */
package activityselection2

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import app.sellano.ActivityResponseForSelection

class ActivityUpdateLambda(
    private val activityMap: MutableState<Map<String, ActivityResponseForSelection>?>,
    private val selectedDates: MutableState<Set<LocalDate>?>,
) : (ActivityResponseForSelection) -> Unit {
    override fun invoke(updatedActivity: ActivityResponseForSelection) {
        val currentMap = activityMap.value
        // Only the map's values are used. A null map yields an empty list, and an id with no match
        // leaves every activity unchanged.
        val updatedActivities = currentMap?.values
            ?.map { activity ->
                if (activity.activityData.activityId == updatedActivity.activityData.activityId)
                    updatedActivity
                else
                    activity
            } ?: emptyList()
        ActivitySelectionViewModel.publishFilterAndGroups(
            selectedDates, activityMap, updatedActivities
        )
    }
}
