/*
 * Turns selectable-list states into one flat list of display items of type T. Implementations
 * supply the per-item mappings and the sponsored and ungrouped sections, while the default methods
 * decide order and position flags. mapRecipients marks the first and last items, and
 * mapGroupedRecords emits each header before its recipients. mapSponsoredAndRecipients merges
 * several recipient lists by id and places the sponsored section ahead of the merged content.
 */
package app.selections

import app.flow.util.toUnmodifiableList
import app.selection2.SelectableListState
import com.norrovan.selections.data.CardConfigurationResponse
import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectableOrganizationGroup

/**
 * Contract for mapping selectable list results into screen items.
 */
interface SelectionMapper<out T> {
    /** Map a single recipient to a display model. */
    fun SelectableListResult.mapRecipient(
        isSelectable: Boolean,
        cardConfiguration: CardConfigurationResponse,
        isSponsored: Boolean,
        isLast: Boolean,
        isFirst: Boolean,
    ): T

    /** Map a group header to a display model. */
    fun SelectableOrganizationGroup.mapGroup(isSelectable: Boolean): T

    /** Maps a flat recipient list, flagging the first and the last item. */
    fun mapRecipients(
        recipients: List<SelectableListResult>,
        isSelectable: Boolean,
        cardConfiguration: CardConfigurationResponse,
        isSponsored: Boolean,
    ): List<T> =
        mutableListOf<T>().apply {
            // A one-element list gets both isFirst and isLast set to true; an empty list yields an
            // empty result.
            recipients.forEachIndexed { i, recipient ->
                add(
                    recipient.mapRecipient(
                        isSelectable,
                        cardConfiguration,
                        isSponsored,
                        isLast = i == recipients.lastIndex,
                        isFirst = i == 0,
                    ),
                )
            }
        }.toList()

    /** Maps each group header followed by its recipients. */
    fun mapGroupedRecords(
        groups: Sequence<SelectableOrganizationGroup>,
        isSponsored: Boolean,
        cardConfiguration: CardConfigurationResponse,
    ): List<T> =
        mutableListOf<T>().apply {
            for (group in groups) {
                // The header's isSelectable argument takes this call's isSponsored value. The
                // recipients below are always mapped as selectable and not sponsored, whatever
                // flags are passed in.
                add(group.mapGroup(isSponsored))
                addAll(
                    mapRecipients(
                        recipients = group.recipients.toList(),
                        isSelectable = true,
                        cardConfiguration = cardConfiguration,
                        isSponsored = false,
                    ),
                )
            }
        }.toList()

    /** Map ungrouped sponsored recipients. */
    fun mapSponsoredRecipients(
        recipients: List<SelectableListResult>,
        cardConfiguration: CardConfigurationResponse,
    ): List<T>

    /** Maps the accumulated ungrouped recipients. */
    fun mapUngroupedGroup(
        recipients: List<SelectableListResult>,
        cardConfiguration: CardConfigurationResponse,
        accumulator: Collection<Accumulator>,
        totalCount: Int,
    ): List<T>

    /**
     * Merges the recipient lists by id, then maps the sponsored results
     * followed by the merged groups and ungrouped recipients.
     */
    fun mapSponsoredAndRecipients(
        sponsoredResultsListType: SelectableListState,
        recipientListSequence: Sequence<SelectableListState>,
        cardConfiguration: CardConfigurationResponse,
    ): List<T> =
        mutableListOf<T>().apply {
            // Keyed by group id, with the null key holding the single entry that gathers all
            // ungrouped recipients. mutableMapOf keeps insertion order, and that order decides the
            // order of the output sections.
            var accumulator: MutableMap<String?, Accumulator> = mutableMapOf()

            for (recipientList in recipientListSequence) {
                when (recipientList) {
                    is SelectableListState.GroupedSelectableListState -> {
                        for (grouped in recipientList.groups) {
                            // Removing before putting moves a group that is seen again to the end
                            // of the order and stores its latest version; a plain put would keep
                            // its first position. Example: lists giving groups A and B, then A
                            // again, end in the order B, A.
                            accumulator.remove(grouped.id)
                            accumulator[grouped.id] = Accumulator.FromGrouped(grouped)
                        }
                    }

                    is SelectableListState.UngroupedSelectableListState -> {
                        // Starts from the ungrouped recipients merged so far, or from an empty map
                        // on the first ungrouped list.
                        val ungrouped =
                            (accumulator[null] as? Accumulator.FromUnGrouped)?.accumulator
                                ?: emptyMap()
                        val ungroupedMap =
                            ungrouped.toMutableMap().apply {
                                for (recipient in recipientList.recipients) {
                                    // Same remove-then-put rule per recipient id: a recipient
                                    // repeated in a later list moves to the end, and the later
                                    // copy wins.
                                    remove(recipient.id)
                                    put(recipient.id, recipient)
                                }
                            }.toMap()
                        // Assigned without a remove, so the ungrouped section keeps the position
                        // where the first ungrouped list appeared relative to the groups.
                        accumulator[null] =
                            Accumulator.FromUnGrouped(ungroupedMap)
                    }

                    else -> Unit
                }
            }

            // Sponsored results are added before any accumulated content. States other than
            // grouped or ungrouped add nothing, as in the loop above.
            when (sponsoredResultsListType) {
                is SelectableListState.GroupedSelectableListState -> {
                    addAll(
                        mapGroupedRecords(
                            groups = sponsoredResultsListType.groups.asSequence(),
                            isSponsored = true,
                            cardConfiguration = cardConfiguration,
                        ),
                    )
                }

                is SelectableListState.UngroupedSelectableListState -> {
                    addAll(
                        mapSponsoredRecipients(
                            recipients = sponsoredResultsListType.recipients.toList(),
                            cardConfiguration = cardConfiguration,
                        ),
                    )
                }

                else -> Unit
            }

            accumulator.values.forEach { acc ->
                when (acc) {
                    is Accumulator.FromGrouped -> {
                        // Each accumulated group goes through mapGroupedRecords alone, so its
                        // header is mapped with false and its recipients follow it.
                        addAll(
                            mapGroupedRecords(
                                sequenceOf(acc.groupedRecordRecord),
                                false,
                                cardConfiguration,
                            ),
                        )
                    }

                    is Accumulator.FromUnGrouped -> {
                        // Receives the whole accumulator, grouped entries included, along with the
                        // sponsored state's result count as totalCount.
                        addAll(
                            mapUngroupedGroup(
                                recipients = acc.accumulator.values.toList(),
                                cardConfiguration = cardConfiguration,
                                accumulator = accumulator.values,
                                totalCount = sponsoredResultsListType.resultCount,
                            ),
                        )
                    }
                }
            }
        }.toUnmodifiableList()

    /**
     * One merged section: either a single group kept whole, or the id-keyed map of all ungrouped
     * recipients.
     */
    sealed interface Accumulator {
        data class FromUnGrouped(val accumulator: Map<String, SelectableListResult>) :
            Accumulator

        data class FromGrouped(val groupedRecordRecord: SelectableOrganizationGroup) :
            Accumulator
    }
}
