/*
 * Participant version of EditAvailabilityViewModelHelperApi. It loads availability through
 * AvailabilityGateway, posts selected and opted-out slots, and tracks the server's uiVersion.
 * Methods that need response data cast ProfileSessions to ParticipantAvailabilityResponse and
 * throw IllegalStateException if the cast fails. When the parcel's flag is set, new uiVersion
 * values are passed to IntCallbackHolder.onIndexChanged. Meeting rep counts, refresh and
 * unassigned-slot search are turned off by returning null or false.
 */
package availability

import app.profile.edit.IntCallbackHolder
import app.availability.CellViewModel
import app.availability.EditAvailabilityViewModelHelperApi
import app.profile.forms.AvailabilityGateway
import app.profile.forms.FormItem
import app.profile.forms.ProfileSessions
import app.profile.view.OwnerTypeParcel
import app.profile.sessions.applySelectedTimeSlots
import com.norrovan.profile.edit.data.ParticipantAvailabilityResponse
import com.norrovan.profile.edit.data.ParticipantUpdateTimeslotRequest

internal object EditParticipantAvailabilityHelper : EditAvailabilityViewModelHelperApi {

    override suspend fun fetchAvailability(
        gateway: AvailabilityGateway,
        ownerType: OwnerTypeParcel
    ): ProfileSessions =
        gateway.getParticipantAvailabilityResponse(
            ownerType.ownerType.profileId
        )

    /**
     * Validity depends only on the isAvailable flag.
     */
    override fun isValidResponse(originalResponse: ProfileSessions): Boolean =
        originalResponse.isAvailable // no Slot specific validation for participants

    /**
     * Throws both when the cast fails and when uiVersion is null, because let is then skipped and
     * the elvis is reached. An unset flag or a null callback does not throw.
     */
    override fun dispatchEvent(
        parcel: OwnerTypeParcel,
        originalResponse: ProfileSessions
    ) {
        (originalResponse as? ParticipantAvailabilityResponse)?.uiVersion?.let { uiVersion ->
            if (parcel.flag) {
                IntCallbackHolder.onIndexChanged?.invoke(uiVersion)
            }
        } ?: throw IllegalStateException("Illegal state! originalResponse should be ParticipantAvailabilityResponse for participantHelper")
    }

    /**
     * Participants have no rep count limits, so both counts are null.
     */
    override fun getMaxMeetingRepCount(originalResponse: ProfileSessions): Int? = null
    override fun getSlotMeetingRepCount(slot: FormItem): Int? = null

    /**
     * Returns a copy that differs only in uiVersion, for example one taken from a later server
     * response.
     */
    override fun passThrough(versionId: Int, originalResponse: ProfileSessions): ProfileSessions =
        (originalResponse as? ParticipantAvailabilityResponse)?.copy(
            uiVersion = versionId
        )
            ?: throw IllegalStateException("Illegal state! originalResponse should be ParticipantAvailabilityResponse for participantHelper")

    override suspend fun postAvailability(
        gateway: AvailabilityGateway,
        originalResponse: ProfileSessions,
        selectedSessionTime: LinkedHashMap<String, Int?>,
        excludeDates: ArrayList<String>,
        ownerType: OwnerTypeParcel
    ): ProfileSessions? {
        val response = originalResponse as? ParticipantAvailabilityResponse
            ?: throw IllegalStateException("Illegal state! originalResponse should be ParticipantAvailabilityResponse for participantHelper")

        // Only the keys of selectedSessionTime are sent, and its values are ignored.
        // requireNotNull throws IllegalArgumentException when the loaded response has no id. The
        // request carries the uiVersion from the load, not a newer one.
        val post = ParticipantUpdateTimeslotRequest(
            norleVikId = requireNotNull(response.id),
            selectedTimeSlots = selectedSessionTime.keys.toList(),
            optedOutTimeSlots = excludeDates,
            uiVersion = response.uiVersion
        )

        val postResponse = gateway.postParticipantAvailability(post)

        // Reports the version returned by the post, so listeners see the post-save version.
        if (ownerType.flag) {
            IntCallbackHolder.onIndexChanged?.invoke(postResponse.uiVersion)
        }

        // Builds the new state locally from the server's uiVersion plus the selected slots applied
        // to the old timeSessions, with no second fetch.
        return response.copy(
            uiVersion = postResponse.uiVersion,
            timeSessions = response.timeSessions
                .applySelectedTimeSlots(selectedSessionTime.keys.toList())
        )
    }

    override fun supportsRefresh(): Boolean {
        return false
    }

    /**
     * Returns null, so callers get no unassigned slot for participants.
     */
    override fun findFirstUnassignedSlot(items: List<CellViewModel>): Pair<List<CellViewModel>, Int>? = null
}
