/*
 * Orders MetaInfo by metaData.displayOrder ascending, via compareValues, with a null first.
 */
package taltetix.viewmodel

import agenda4.MetaInfo

internal class EventSessionOrderComparator : Comparator<MetaInfo> {

    override fun compare(a: MetaInfo, b: MetaInfo): Int = compareValues(a.metaData.displayOrder, b.metaData.displayOrder)

}
