/*
 * Declares the owner-specific steps that the availability editor delegates to. These cover loading
 * and posting sessions through an AvailabilityGateway, checking a response, reading meeting rep
 * counts, notifying listeners and flagging selected slots that lack a count. postAvailability
 * receives the selection as a map from slot id to an optional count, plus a list of session ids.
 */
package app.availability

import app.profile.forms.AvailabilityGateway
import app.profile.forms.ProfileSessions
import app.profile.view.OwnerTypeParcel

internal interface EditAvailabilityViewModelHelperApi {
    suspend fun fetchAvailability(availabilityGateway: AvailabilityGateway, ownerType: OwnerTypeParcel): ProfileSessions

    suspend fun postAvailability(repo: AvailabilityGateway, availabilityResponse: ProfileSessions, filterMap: LinkedHashMap<String, Int?>, filterList: ArrayList<String>, ownerType: OwnerTypeParcel): ProfileSessions?

    fun supportsRefresh() : Boolean

    fun isValidResponse(originalResponse: ProfileSessions) : Boolean

    fun getMaxMeetingRepCount(originalResponse: ProfileSessions) : Int?

    fun getSlotMeetingRepCount(item: app.profile.forms.FormItem) : Int?

    fun passThrough(index: Int, response: ProfileSessions): ProfileSessions

    fun dispatchEvent(parcel : OwnerTypeParcel, response: ProfileSessions)

    fun findFirstUnassignedSlot(cellViewModels: List<CellViewModel>): Pair<List<CellViewModel>, Int>?
}
