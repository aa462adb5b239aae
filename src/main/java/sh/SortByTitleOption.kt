/*
 * Sorts speakers by last name; the sort is stable, so ties keep input order.
 */
package sh

import app.plugins.Plugin
import speakers.SpeakerListInfo

object SortByTitleOption :
    Plugin<SpeakerListInfo> {

    override fun transform(list: Sequence<SpeakerListInfo>): Sequence<SpeakerListInfo> {
        return list.sortedWith(TitleComparator())
    }

    override fun clear() {
    }

    class TitleComparator : Comparator<SpeakerListInfo> {
        override fun compare(o1: SpeakerListInfo, o2: SpeakerListInfo): Int {
            // compareValues puts a null last name before any non-null one.
            return compareValues(o1.speakerInfo.lastName, o2.speakerInfo.lastName)
        }
    }
}
