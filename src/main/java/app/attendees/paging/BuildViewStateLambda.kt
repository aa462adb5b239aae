/*
 * Builds the list screen's view state from one page of organizations. If there are no
 * organizations, it returns NoResults when the search is empty and the only filter is
 * ALL_PARTICIPANTS, and Empty otherwise. If there are organizations, it returns Success with a
 * flat list: each organization's header row followed by its attendee rows. The shared flag is
 * passed through as the first-emission marker.
 */
package app.attendees.paging

import app.attendee.AttendeeCellModel
import app.chat.channels.AttendeeListType
import com.norrovan.attendees.data.OrgSponsorProfile
import kotlin.jvm.internal.Ref

internal suspend fun buildViewStateLambda(
    viewModel: AttendeeListViewModel,
    page: AttendeesViewModel.OrganizationsState,
    ref: Ref.BooleanRef,
): AttendeeListViewModel.ViewState {
    val isFirstEmission = ref.element
    val current = viewModel.changeableData.value
    val organizations = page.organizations.values.toList()
    val listTypes =
        viewModel.filterState.value.listTypes
            .filter { listType: AttendeeListType ->
                listType != AttendeeListType.ALL_PARTICIPANTS
            }
    // ALL_PARTICIPANTS is not counted: for example, [ALL_PARTICIPANTS, X] gives a count of 1.
    val activeFilterCount = listTypes.size
    if (organizations.isEmpty()) {
        val currentFilter = viewModel.filterState.value
        // A length of zero means no search text is active.
        if (currentFilter.searchText.length <= 0) {
            if (currentFilter.listTypes == listOf(AttendeeListType.ALL_PARTICIPANTS)) {
                return AttendeeListViewModel.ViewState.NoResults
            }
        }
        return AttendeeListViewModel.ViewState.Empty(activeFilterCount)
    }
    val items = mutableListOf<AttendeeCellModel>()
    organizations.forEach { organization ->
        val sponsorProfile: OrgSponsorProfile? = organization.sponsorProfile
        val attendees = organization.attendees
        // An organization with no sponsor profile and no attendees adds no rows at all, not even a
        // header.
        val hasContent = sponsorProfile != null || attendees.isNotEmpty()
        if (!hasContent) {
            return@forEach
        }
        items.add(
            AttendeeCellModel.OrgCellViewModel(
                organization.id,
                organization.profile.name,
                sponsorProfile?.levelLabel,
                organization.profile.logoLocation,
                sponsorProfile != null,
                attendees.isNotEmpty(),
            ),
        )
        attendees.forEach { attendee ->
            val isFavourite = current.favouriteIds.contains(attendee.id)
            val hasNotes = current.notesById[attendee.id] != null
            items.add(
                AttendeeCellModel.AttendeeCellViewModel(
                    attendee,
                    isFavourite,
                    hasNotes,
                ),
            )
        }
    }

    return AttendeeListViewModel.ViewState.Success(
        activeFilterCount,
        items.toList(),
        isFirstEmission,
    )
}
