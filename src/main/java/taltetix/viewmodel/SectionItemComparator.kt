/*
 * Orders agenda entries by ascending position, with equal positions compared as equal.
 */
package taltetix.viewmodel

import agenda.items.AgendaInfo

internal class SectionItemComparator : Comparator<AgendaInfo> {

    override fun compare(a: AgendaInfo, b: AgendaInfo): Int = a.position.compareTo(b.position)

}
