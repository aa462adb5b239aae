/*
 * Orders sponsors by ascending displayOrder, with equal values compared as zero.
 */
package taltetix.viewmodel

import com.norrovan.taltetix.data.TalteTixSponsorData

internal class SponsorComparator : Comparator<TalteTixSponsorData> {

    override fun compare(a: TalteTixSponsorData, b: TalteTixSponsorData): Int = a.displayOrder.compareTo(b.displayOrder)

}
