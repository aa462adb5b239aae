/*
 * Turns changes in the config's metadataSignal into selection-list events for onChangeSignal.
 * Non-null metadata passes through distinctUntilChanged into ChangeSignalEmitter, which compares
 * each value with the last one once neither the list nor the metadata is loading. changeEvent
 * tries a saved-list change first, then a shared-list change, and otherwise may only call
 * notifyMetadataChanged. Null results never reach ChangeSignalSink.
 */
package valdarel

import kotlinx.coroutines.flow.distinctUntilChanged
import com.norrovan.selections.data.SelectionMetaData
import app.event.SelectionListEvent
import event.SelectionsInformationBar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal suspend fun MetadataChangeListenerCoroutine(channel: SelectionValdaRelHelper) {
    flow<SelectionListEvent?> {
        metadataFlowCollector(channel, this)
    }.filterNotNull().collect(ChangeSignalSink(channel))
}

private suspend fun metadataFlowCollector(
    channel: SelectionValdaRelHelper,
    collector: FlowCollector<SelectionListEvent?>,
) = channel.getConfig().metadataSignal
        .filterNotNull()
        .map { it.metaData }
        .distinctUntilChanged().collect(ChangeSignalEmitter(channel, collector))

private class ChangeSignalEmitter(
    private val helper: SelectionValdaRelHelper,
    private val downstream: FlowCollector<SelectionListEvent?>,
) : FlowCollector<SelectionMetaData> {
    // Holds the last metadata seen, including values seen while loading, so the first emission
    // after loading is compared with the newest loaded value.
    private var previous: SelectionMetaData? = null

    override suspend fun emit(value: SelectionMetaData) {
        // While data is loading, only remember the latest metadata.
        if (helper.getConfig().isListLoading || helper.getConfig().isLoadingMetadata) {
            previous = value
            return
        }

        val incoming = value
        val previousMetadata = previous
        previous = incoming
        // The first metadata only seeds the comparison.
        if (previousMetadata == null) return
        downstream.emit(changeEvent(helper, previousMetadata, incoming))
    }
}

private class ChangeSignalSink(
    private val helper: SelectionValdaRelHelper,
) : FlowCollector<SelectionListEvent?> {
    override suspend fun emit(value: SelectionListEvent?) {
        helper.getConfig().onChangeSignal(value)
    }
}

private fun changeEvent(
    helper: SelectionValdaRelHelper,
    previous: SelectionMetaData,
    current: SelectionMetaData,
) = when {
    // Identical metadata, or a previous value flagged as default, produces no event.
    previous == current || previous.defaultMetaData -> null
    // Saved-list changes take priority over shared-list changes, and each check is evaluated a
    // second time to produce its result.
    savedListChangeEvent(helper, previous, current) != null -> savedListChangeEvent(helper, previous, current)
    sharedSelectionListChangeEvent(helper, previous, current) != null -> {
        sharedSelectionListChangeEvent(helper, previous, current)
    }

    // A changed selection map that neither bar check reported only triggers notifyMetadataChanged
    // and yields no event.
    previous.selectedVsSharingNorleVikMap != current.selectedVsSharingNorleVikMap -> {
        helper.getConfig().notifyMetadataChanged()
        null
    }

    else -> null
}

private fun savedListChangeEvent(
    helper: SelectionValdaRelHelper,
    previous: SelectionMetaData,
    current: SelectionMetaData,
): SelectionListEvent? {
    val listId = helper.getConfig().listId
    // Applies only when the current bar shows a saved list whose view has orgSavedSearch set;
    // otherwise this check yields null.
    val route = (helper.currentBarState as? SelectionsInformationBar.SelectionListSavedListInformationBar)
        ?.savedView
        ?.takeIf { it.orgSavedSearch }
        ?: return null
    val savedSearch = route.savedList
    // A saved search missing from the current shared list is reported as deleted under the
    // config's listId.
    val currentSavedSearch = current.sharedSavedSearches.find { it.id == savedSearch.id }
        ?: return SelectionListEvent.SavedListDeleted(listId)

    // Emitted only when uiVersion differs; a null id or owner name becomes an empty string.
    return SelectionListEvent.SavedListChanged(
        listId = currentSavedSearch.id ?: "",
        participantName = route.owner?.firstName ?: "",
    ).takeIf { savedSearch.uiVersion != currentSavedSearch.uiVersion }
}

private fun sharedSelectionListChangeEvent(
    helper: SelectionValdaRelHelper,
    previous: SelectionMetaData,
    current: SelectionMetaData,
): SelectionListEvent? {
    val listId = helper.getConfig().listId
    val route = helper.currentBarState as? SelectionsInformationBar.SharedSelectionsResultsInformationBar
        ?: return null
    val participant = route.selectedParticipantShortProfile
    val participantId = participant.id

    // A participant who is no longer in the program means their shared list was deleted.
    if (participantId !in current.selectionSharingProgramParticipants) {
        return SelectionListEvent.SharedSelectionListDeleted(listId)
    }

    // Keys whose sharing set contains the participant. For example, {a:[p], b:[q]} becoming
    // {a:[p], b:[p]} turns {a} into {a,b}, which is a change.
    val previousSelectionIds = previous.selectedVsSharingNorleVikMap
        .filterValues { participantId in it }
        .keys
    val currentSelectionIds = current.selectedVsSharingNorleVikMap
        .filterValues { participant.id in it }
        .keys

    return SelectionListEvent.SharedSelectionListChanged(
        participantId = participantId,
        participantName = participant.firstName,
    ).takeIf { previousSelectionIds != currentSelectionIds }
}
