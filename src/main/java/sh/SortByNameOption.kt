/*
 * Sorts speakers by first name; the sort is stable, so ties keep input order.
 */
package sh

import app.plugins.Plugin
import speakers.SpeakerListInfo

object SortByNameOption :
    Plugin<SpeakerListInfo> {

    override fun transform(list: Sequence<SpeakerListInfo>): Sequence<SpeakerListInfo> {
        return list.sortedWith(NameComparator())
    }

    override fun clear() {
    }

    class NameComparator : Comparator<SpeakerListInfo> {
        override fun compare(o1: SpeakerListInfo, o2: SpeakerListInfo): Int {
            // compareValues puts a null first name before any non-null one.
            return compareValues(o1.speakerInfo.firstName, o2.speakerInfo.firstName)
        }
    }
}
