/*
 * Holds the request and opt-in counts for a selection recipient list and sums them into one total,
 * treating each missing count as zero. Equality, hashing and text use only the four constructor
 * values. Defaults.empty builds an instance whose counts are all null, so its total is 0.
 */
package com.norrovan.selections.data

import app.event.model.ApplicableTag

public class SelectionRecipientListCounts(
  public val requestsCounts: SelectionRequestCountsAndMultipliers,
  public val optInCounts: SelectionRecipientListOptInCounts,
  public val unlimitedMeetingCap: Boolean,
  public val applicableTag: ApplicableTag,
) {
  /**
   * For example, requests of 2, 1 and null plus opt-ins of 3 and null give 2+1+0+3+0 = 6.
   */
  public fun totalCount(): Int = requests()+optIns()
  /**
   * Returns the same object as requestsCounts.
   */
  public val requestCounts: SelectionRequestCountsAndMultipliers get() = requestsCounts


  /**
   * Only counts is read, so the recommended counts and multipliers never change the total.
   */
  private fun requests() : Int= requestsCounts.counts.let {
    (it.requestCount ?: 0) +
    (it.paidMeetingRequestCount ?: 0) +
    (it.buyerSelectionCount ?: 0)
  }

  private fun optIns() = optInCounts.counts.run { (general ?: 0) + (paid ?: 0) }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectionRecipientListCounts) return false

    if (requestsCounts != other.requestsCounts) return false
    if (optInCounts != other.optInCounts) return false
    if (unlimitedMeetingCap != other.unlimitedMeetingCap) return false
    if (applicableTag != other.applicableTag) return false

    return true
  }

  override fun hashCode(): Int {
    var result = requestsCounts.hashCode()
    result = 31 * result + optInCounts.hashCode()
    result = 31 * result + (if (unlimitedMeetingCap) 1 else 0)
    result = 31 * result + applicableTag.hashCode()
    return result
  }

  override fun toString(): String {
    return "SelectionRecipientListCounts(" +
      "requestsCounts=$requestsCounts, optInCounts=$optInCounts, unlimitedMeetingCap=$unlimitedMeetingCap, applicableTag=$applicableTag)"
  }




  object Defaults {
    /**
     * Each call builds a new instance, and totalCount on it returns 0.
     */
    fun empty() = SelectionRecipientListCounts(
      requestsCounts = SelectionRequestCountsAndMultipliers(
        counts = SelectionRequestCountsAndMultipliers.Counts(null, null, null),
        recommendedCounts = SelectionRequestCountsAndMultipliers.RecommendedCounts(null, null),
        recommendedMultipliers = SelectionRequestCountsAndMultipliers.RecommendedMultipliers(null, null)
      ),
      optInCounts = SelectionRecipientListOptInCounts(
        counts = SelectionRecipientListOptInCounts.Counts(null, null),
        requiredCounts = SelectionRecipientListOptInCounts.RequiredCounts(null)
      ),
      unlimitedMeetingCap = false,
      applicableTag = ApplicableTag.SOCIALIZER
    )
  }
}
