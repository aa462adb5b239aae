/*
 * Holds the selection screen's configuration as read from JSON and derives values from it. It
 * works out the actor behaviour, the list types allowed for that behaviour, and saved-list entries
 * that carry their owner's profile. The derived values are recomputed on each call or access.
 */
package com.norrovan.selections.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.annotation.Keep
import app.event.model.ProgramType
import filters.SelectionFilterConfiguration
import app.meta.FieldTag
import app.selection2.RecipientKind
import app.selection2.SelectionActorBehaviour
import app.selection2.SelectionListType

@Keep
@JsonClass(generateAdapter = true)
data class SelectionConfiguration(
    override val featuredLists: List<FeaturedSelectionList> = emptyList(),
    override val optionsValueList: Map<String, List<SelectionSecondaryFilterApiOption>> = emptyMap(),
    val mySavedSearches: List<SelectionSavedList> = emptyList(),
    @FieldTag val metaData: SelectionMetaData,
    val selectionTypes: Set<SelectionType>,
    val applicableViewTypeFilters: Set<SelectionScreenViewType>?,
    @Json(name = "programMeetingConfiguration") val featureFlags: SelectionFeatureFlags,
    @Json(name = "applicableRequestTypeMap") val applicableRecipientListTypeMap: Map<SelectionActorBehaviour, List<SelectionListType>>,
    val selectableType: RecipientKind,
    val programType: ProgramType,
    val pollerEnabled: Boolean
) : SelectionFilterConfiguration {

    /**
     * The flag takes precedence over selectionTypes. A single type maps one-to-one, and a set
     * holding both types gives the combined behaviour. For example, {OPT_IN} gives OPT_IN_INBOUND.
     * The when has no else, so REQUEST and OPT_IN cover every SelectionType. A two-element set
     * therefore holds both, and the throw is reached for an empty set.
     */
    fun resolveActorBehaviour(isInboundStaleWarmIntro: Boolean): SelectionActorBehaviour {
        return if (isInboundStaleWarmIntro) {
            SelectionActorBehaviour.OPT_IN_OUTBOUND
        } else if (selectionTypes.size == 1) {
            when (selectionTypes.single()) {
                SelectionType.REQUEST -> SelectionActorBehaviour.REQUEST
                SelectionType.OPT_IN -> SelectionActorBehaviour.OPT_IN_INBOUND
            }
        } else if (selectionTypes.contains(SelectionType.REQUEST) && selectionTypes.contains(SelectionType.OPT_IN)) {
            SelectionActorBehaviour.REQUEST_AND_OPT_IN
        } else {
            throw IllegalArgumentException("Could not create SelectionActorBehaviour from selection types. available types $selectionTypes")
        }
    }

    /**
     * A behaviour missing from the map yields an empty list; this method throws only when
     * resolveActorBehaviour does.
     */
    fun getApplicableRequestTypes(isInboundStaleWarmIntro: Boolean): List<SelectionListType> {
        return applicableRecipientListTypeMap[resolveActorBehaviour(isInboundStaleWarmIntro)] ?: emptyList()
    }

    /**
     * Rebuilt on every access. The owner is null when the list's norleVikId is not a key of
     * sameOrgNorleVikMap.
     */
    val savedListInfos: ArrayList<SelectionSavedListInfo>
        get() = mySavedSearches.map {
            SelectionSavedListInfo(
                savedList = it,
                isShared = false,
                owner = metaData.sameOrgNorleVikMap[it.norleVikId]
            )
        } as ArrayList<SelectionSavedListInfo>

    /**
     * Same mapping as savedListInfos, but it reads metaData's shared searches and marks each entry
     * as shared.
     */
    val sharedSavedListInfos: ArrayList<SelectionSavedListInfo>
        get() =
            metaData.sharedSavedSearches.map {
                SelectionSavedListInfo(
                    savedList = it,
                    isShared = true,
                    owner = metaData.sameOrgNorleVikMap[it.norleVikId]
                )
            } as ArrayList<SelectionSavedListInfo>

}
