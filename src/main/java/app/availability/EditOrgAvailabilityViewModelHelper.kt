/*
 * Implements the availability editor steps for an organization owner. Fetching and posting go
 * through the gateway cast to EditProfileRepoImpl, and the response must be an
 * OrgAvailabilityResponse. On save, every slot of every session is flattened, and slots whose
 * timeSlotId is a selected key become request entries with their chosen count. The request is
 * posted, listeners are notified, and a copy marking the selected slots is returned.
 * findFirstUnassignedSlot marks selected slots that still have no meeting rep count.
 */
package app.availability

import app.profile.edit.IntCallbackHolder
import app.profile.forms.AvailabilityGateway
import app.profile.forms.EditProfileRepoImpl
import app.profile.forms.ProfileSessions
import app.profile.sessions.applySelectedTimeSlots
import app.profile.view.OwnerTypeParcel
import com.norrovan.profile.edit.data.OrgAvailabilityResponse
import com.norrovan.profile.edit.data.OrgTimeSlot
import com.norrovan.profile.edit.data.OrgUpdateTimeSlotRequest

internal object EditOrgAvailabilityViewModelHelper : EditAvailabilityViewModelHelperApi {
    override fun dispatchEvent(parcel: OwnerTypeParcel, response: ProfileSessions) {
        // The shared index callback fires with null only when the parcel's flag is set; the
        // response argument is not read.
        if (parcel.flag) {
            IntCallbackHolder.onIndexChanged?.invoke(null)
        }
    }

    override fun isValidResponse(originalResponse: ProfileSessions): Boolean {
        return originalResponse.isAvailable
    }

    override fun getMaxMeetingRepCount(originalResponse: ProfileSessions) : Int?{
        // Precondition: the response must be an OrgAvailabilityResponse, otherwise this cast
        // throws ClassCastException.
        return (originalResponse as OrgAvailabilityResponse).maxMeetingRepCountPerTimeSlot
    }

    override fun getSlotMeetingRepCount(item: app.profile.forms.FormItem): Int? {
         // The as? cast yields null for any item that is not an OrgTimeSlot instead of throwing.
         return (item as? OrgTimeSlot)?.availableMeetingRepCount
    }

    override fun passThrough(index: Int, response: ProfileSessions): ProfileSessions {
        // no need for passThrough
        return response
    }

    override fun supportsRefresh(): Boolean = true

    override suspend fun fetchAvailability(availabilityGateway: AvailabilityGateway, ownerType : OwnerTypeParcel) : ProfileSessions {
        return (availabilityGateway as EditProfileRepoImpl).getOrgAvailabilityResponse(ownerType.ownerType.profileId)
    }

    override suspend fun postAvailability(availabilityGateway: AvailabilityGateway, originalResponse: ProfileSessions, selectedTimeSlots: LinkedHashMap<String, Int?>, selectedSessionIds: ArrayList<String>, ownerType : OwnerTypeParcel)
            : ProfileSessions {

        // Any other response type stops the save with IllegalStateException before a request is
        // built.
        val orgAvailabilityResponse = if (originalResponse is OrgAvailabilityResponse) {
            originalResponse
        } else {
            throw IllegalStateException("Illegal state! originalResponse should be OrgAvailabilityResponse for orgHelper")
        }

        // requireNotNull throws when the response has no id, so nothing is posted. Example: slots
        // A, B and C with a selection of {A: 2, C: null} produce two entries, A with count 2 and C
        // with a null count, while B is dropped.
        val request = OrgUpdateTimeSlotRequest(programOrganizationId = requireNotNull(orgAvailabilityResponse.id),
        optedInTimeSlots = orgAvailabilityResponse.timeSessions
            .asSequence()
            .flatMap (SessionSelector)
            .mapNotNull(OrgTimeSlotMapper(selectedTimeSlots))
            .toList()
        )


        (availabilityGateway as EditProfileRepoImpl).postOrgAvailability(request)

        // Listeners are notified only after the post returns; if it throws, no event is dispatched
        // and no copy is returned.
        dispatchEvent(ownerType, originalResponse)

        // Only the map's slot ids are applied here; the selected session id list is not read in
        // this method.
        return originalResponse.copy(timeSessions = originalResponse.timeSessions.applySelectedTimeSlots(selectedTimeSlots.keys.toList()))
    }

    override fun findFirstUnassignedSlot(cellViewModels: List<CellViewModel>)
        : Pair<List<CellViewModel>, Int>? {

        // The value -1 means no slot has been flagged yet, and only the first flagged index is
        // kept.
        var firstIndex  = -1

        val finalList = cellViewModels
            .mapIndexed { index, vm ->
                when (vm) {
                    is CellViewModel.EditAvailabilityTimeSlotCellViewModel -> {

                        // A slot is flagged when it is selected but has no count; other cells pass
                        // through unchanged. Example: [header, selected/null, selected/3,
                        // selected/null] flags indexes 1 and 3 and reports index 1.
                        val finalVm = if (vm.isSelected && vm.meetingRepCount == null) {
                            if (firstIndex == -1) {
                                firstIndex = index
                            }
                            vm.copyWithDefaults(showMeetingRepError = true)
                        } else {
                            vm
                        }
                        finalVm
                    }
                    else -> {
                        vm
                    }
                }
            }

        // Returns null when nothing was flagged, so a marked list is returned only when at least
        // one slot needs a count.
        if (firstIndex != -1) {
            return Pair(finalList, firstIndex)
        } else {
            return null
        }
    }
}
