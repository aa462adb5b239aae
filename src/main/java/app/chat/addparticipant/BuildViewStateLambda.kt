/*
 * Builds the add-participant list state from one snapshot of paged organizations and the
 * per-participant channel map. It reads a loading flag that it shares with ClearLoadingLambda,
 * which resets the flag after each state is emitted. As a result, only the first state built after
 * the flag is set reports isLoading as true.
 */
package app.chat.addparticipant

import com.norrovan.chat.data.OrganizationData
import com.norrovan.chat.data.AttendeeAndOrgListResponse
import com.norrovan.core.classes.RegParticipant
import kotlin.jvm.internal.Ref
import pagination.PaginatedStreamData
import staticdata.UiCopyKey

class BuildViewStateLambda(
    private val viewModel: AddParticipantListViewModel,
    private val loadingFlag: Ref.BooleanRef,
    private val participant: RegParticipant,
) : suspend (PaginatedStreamData<OrganizationData, AttendeeAndOrgListResponse>, Map<String, AddParticipantListViewModel.ParticipantChatData>) -> ParticipantListState {
    override suspend fun invoke(
        data: PaginatedStreamData<OrganizationData, AttendeeAndOrgListResponse>,
        channelUrlByParticipant: Map<String, AddParticipantListViewModel.ParticipantChatData>,
    ): ParticipantListState {
        // Read before any work, so the state reflects the flag from before ClearLoadingLambda
        // resets it for this snapshot.
        val isLoading = loadingFlag.element
        // An organization is kept if at least one attendee is someone other than the current
        // participant. An org whose only attendee is the participant is dropped.
        val filteredOrs = data.accumulatedItems.filter { org ->
            org.attendees.any { it.registrationParticipantId != participant.id }
        }
        val isListEmpty = filteredOrs.count() == 0
        // An empty list counts as "no results" only while search text is set. Otherwise it becomes
        // NetworkEmpty.
        if (isListEmpty && viewModel.filterState.value.searchText.isNotEmpty()) {
            val title = viewModel.uiCopies.getString(UiCopyKey.NO_RESULTS_FOUND)
            return ParticipantListState.Empty(title)
        } else {
            return if (isListEmpty) {
                ParticipantListState.NetworkEmpty
            } else {
                val items = mutableListOf<ParticipantListItem>()
                // Example: an org with attendees [self, B, C] yields an OrgCell, then
                // AttendeeCells for B and C, and only C is marked last.
                for (org in filteredOrs) {
                    items += ParticipantListItem.OrgCell(
                        orgId = org.id,
                        orgName = org.profile.name,
                        orgLogoUrl = org.profile.logoLocation,
                    )

                    org.attendees.forEachIndexed { index, attendee ->
                        if (attendee.registrationParticipantId != participant.id) {
                            // With no map entry, channelUrl is null and the state falls back to
                            // NOT_CONNECTED. isLast is checked against the full attendee list,
                            // including the skipped participant.
                            items += ParticipantListItem.AttendeeCell(
                                participantId = attendee.registrationParticipantId,
                                channelUrl = channelUrlByParticipant[attendee.registrationParticipantId]?.channelUrl,
                                attendee = attendee,
                                state = channelUrlByParticipant[attendee.registrationParticipantId]?.state
                                    ?: ParticipantStatus.NOT_CONNECTED,
                                orgName = org.profile.name,
                                isLast = index == org.attendees.lastIndex,
                            )
                        }
                    }

                    viewModel.acceptSignal.emit(true)
                }
                ParticipantListState.ListLoaded(
                    items = items.toList(),
                    isLoading = isLoading,
                )
            }
        }
    }
}
