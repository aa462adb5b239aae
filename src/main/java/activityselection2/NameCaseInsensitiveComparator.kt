/*
 * Orders selection responses by activity name, lowercased with the root locale so ordering ignores
 * case and does not vary with the device locale.
 */
package activityselection2

import app.sellano.ActivityResponseForSelection
import java.util.Locale

class NameCaseInsensitiveComparator : Comparator<ActivityResponseForSelection> {
    override fun compare(
        o1: ActivityResponseForSelection,
        o2: ActivityResponseForSelection
    ): Int =
        compareValues(
            o1.activityData.name.lowercase(Locale.ROOT),
            o2.activityData.name.lowercase(Locale.ROOT)
        )

}
