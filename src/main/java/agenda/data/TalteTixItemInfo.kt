/*
 * Bundles an agenda item's record with its meta entries and participations as sets.
 */
package agenda.data

import agenda4.TalteTixInfo
import agenda4.TalteTixParticipationInfo
import agenda4.MetaInfo

data class TalteTixItemInfo(val dataInfo: TalteTixInfo, val metaData: Set<MetaInfo>, val participations: Set<TalteTixParticipationInfo>)
