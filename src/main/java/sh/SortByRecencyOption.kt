/*
 * Sorts speakers by company; the sort is stable, so ties keep input order.
 */
package sh

import app.plugins.Plugin
import speakers.SpeakerListInfo

object SortByRecencyOption :
    Plugin<SpeakerListInfo> {

    override fun transform(list: Sequence<SpeakerListInfo>): Sequence<SpeakerListInfo> {
        return list.sortedWith(RecencyComparator())
    }

    override fun clear() {
    }

    class RecencyComparator : Comparator<SpeakerListInfo> {
        override fun compare(o1: SpeakerListInfo, o2: SpeakerListInfo): Int {
            // compareValues puts a null company before any non-null one.
            return compareValues(o1.speakerInfo.company, o2.speakerInfo.company)
        }
    }
}
