/*
 * Flags that tune selection features, read through Moshi's generated adapter. interestLevels
 * derives the offered interest levels from interestLevelConfigurationType and the default level,
 * and it throws for any other type.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonClass
import app.selection2.InterestLevelConfigurationType
import app.event.model.ApplicableTag

@JsonClass(generateAdapter = true)
data class SelectionFeatureFlags(
    val showPaidMeeting: Boolean,

    val defaultPaidMeetingValue: Boolean,

    val canShareSelection: Boolean,

    val canSaveList: Boolean,

    val canShareSavedList: Boolean,

    val reasonMandatoryFor: Set<ApplicableTag>,

    val interestLevelConfigurationType: InterestLevelConfigurationType,

    val defaultSelectionInterestLevel: SelectionInterestLevel,

    val outboundInOptInEnabled: Boolean,

    val optOutFromOutboundEnabled: Boolean
) {
  // Interest levels offered for the configured interest level type.
  fun interestLevels(): Set<SelectionInterestLevel> =
      when (interestLevelConfigurationType) {
        // setOf keeps insertion order, so VERY_INTERESTED iterates before INTERESTED.
        InterestLevelConfigurationType.MULTIPLE -> {
          setOf(SelectionInterestLevel.VERY_INTERESTED, SelectionInterestLevel.INTERESTED)
        }

        InterestLevelConfigurationType.SINGLE -> {
          // Only the configured default level is offered, as a one-element set.
          setOf(defaultSelectionInterestLevel)
        }

        else -> throw NoWhenBranchMatchedException()
      }
}
