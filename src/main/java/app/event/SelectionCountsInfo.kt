/*
 * Wraps recipient list counts with display notes; the total adds general and paid request counts,
 * taking missing ones as zero, so general 5 and paid null give 5. Each has-check needs a nonzero
 * recommended count plus both its count and multiplier present.
 */
package app.event

import com.norrovan.selections.data.SelectionRecipientListCounts

class SelectionCountsInfo(
    val counts: SelectionRecipientListCounts,
    val generalCountNote: String,
    val hostedCountNote: String,
    val genericInfoMessageCopy: String
) {
    fun getTotalCount(): Int {
        return (counts.requestCounts.counts.general ?: 0) + (counts.requestCounts.counts.paid ?: 0)
    }

    fun hasGeneralCount(): Boolean {
        return counts.requestCounts.recommendedCounts.general?.let {
            !(it == 0 || counts.requestCounts.counts.general == null || counts.requestCounts.recommendedMultipliers.general == null)
        } ?: false
    }

    fun hasHostedCount(): Boolean {
        return counts.requestCounts.recommendedCounts.paid?.let {
            !(it == 0 || counts.requestCounts.counts.paid == null || counts.requestCounts.recommendedMultipliers.paid == null)
        } ?: false
    }
}
