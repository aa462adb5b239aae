/*
 * Orders MetaInfo by metaData.displayOrder via compareValues, so a null sorts first.
 */
package taltetix.viewmodel

import agenda4.MetaInfo

internal class EventSessionComparator : Comparator<MetaInfo> {

    override fun compare(a: MetaInfo, b: MetaInfo): Int = compareValues(a.metaData.displayOrder, b.metaData.displayOrder)

}
