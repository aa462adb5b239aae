/*
 * Orders form items in ascending order by the timeFrom of their time bound.
 */
package app.availability

import java.util.Comparator

internal class SlotStartTimeComparator : Comparator<app.profile.forms.FormItem> {
    override fun compare(first: app.profile.forms.FormItem, second: app.profile.forms.FormItem): Int {
        return compareValues(first.timeBound.timeFrom, second.timeBound.timeFrom)
    }
}
