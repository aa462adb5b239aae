package app.participant.mode

import app.qrscanner.data.ParticipantDataSource
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import com.norrovan.ap.nortavia.data.MarkAttendanceRequest
import com.norrovan.ap.nortavia.data.NotifyOrgParticipantRequest
import com.norrovan.ap.nortavia.data.UpdateParticipationRequest
import participantlist.ParticipantListParcel
import participantlist.ParticipantListCallbackData

/**
 * This class represents the different modes for a participant list.
 * It provides the behavior of participant list in different scenarios.
 */
sealed interface ParticipantMode {

    /**
     * This function reports the counts of count mode participants.
     *
     * @param participantList The list of participants of count mode.
     * @param callback The callback to pass the counts.
     */
    fun reportCounts(
        participantList: List<Any>,
        callback: ((ParticipantListCallbackData) -> Unit)?
    )

    /**
     * This function notifies the organization of an un-accepted participant. This action is only relevant in NotifyBeforeActivity mode.
     *
     * This call results in [app.qrscanner.data.ParticipantRemoteSource.notifyOrganization].
     *
     * @param participantSource The source of the participant list data. Currently, the functions supports [app.qrscanner.data.ParticipantRemoteSource].
     * @param request for notify participant
     */
    @Throws(IllegalAccessException::class)
    suspend fun notifyOrganization(
        participantSource: ParticipantDataSource,
        request: NotifyOrgParticipantRequest
    )

    /**
     * This function loads the participant with the given id.
     *
     * @param participantSource The source of the participant list data. Currently, the functions supports [app.qrscanner.data.ParticipantRemoteSource].
     * @param activityParticipantId Id of the participant to be loaded
     */
    @Throws(IllegalAccessException::class)
    suspend fun loadParticipant(
        participantSource: ParticipantDataSource,
        activityParticipantId: String
    )

    /**
     * This function fetches the detailed participant data response from service call
     *
     * @param participantSource The source of the participant list data. Currently, the functions supports [app.qrscanner.data.ParticipantRemoteSource].
     * @param parcel of type [ParticipantListParcel]
     */
    suspend fun fetchParticipant(
        participantSource: ParticipantDataSource,
        parcel: ParticipantListParcel
    ): Any?

    /**
     * This function marks attendance of an accepted participant. This action is only relevant in AttendanceCount mode.
     *
     * @param participantSource The source of the participant list data. Currently, the functions supports [app.qrscanner.data.ParticipantRemoteSource].
     * @param request for marking attendance
     */
    @Throws(IllegalAccessException::class)
    suspend fun markAttendance(
        participantSource: ParticipantDataSource,
        request: MarkAttendanceRequest
    ): Any?

    /**
     * This function updates participation status of a participant.This action is only relevant in CancelledRegistrationCount mode.
     *
     * @param request for updating status
     */
    @Throws(IllegalAccessException::class)
    suspend fun updateParticipation(
        participantSource: ParticipantDataSource,
        request: UpdateParticipationRequest
    ): Any?

    /**
     * Filter participant list.
     *
     * @param searchText Search query text.
     * @param participantList Participant list
     * @param showDietary Whether dietary requirements are searched too.
     * @return Filtered list.
     */
    fun filterParticipants(
        searchText: String,
        participantList: List<Any>,
        showDietary: Boolean
    ): ArrayList<out Any>

    /**
     * This is a utility object which is being used to filter the participant list in the relevant search
     * query.
     */
    object ParticipantFilters {
        /**
         * Filter participant list in the relevant search query.
         *
         * @param participantList Participant list if type of [CommonActivityParticipant]
         * list in which required items have to find.
         * @param searchText Search query. It can be participant name, organisation name or job title, which is the
         * string to be searched
         * @param showDietary Whether dietary requirements are searched too.
         * @return a list of [CommonActivityParticipant]
         */
        fun filterByQuery(
            participantList: List<Any>,
            searchText: String,
            showDietary: Boolean
        ): ArrayList<CommonActivityParticipant> {
            // Returns a new list; the input is never changed and keeps its order.
            val result = ArrayList<CommonActivityParticipant>()

            // Entries of other types are silently dropped, so a list holding none gives an empty
            // result.
            val items = participantList.filterIsInstance<CommonActivityParticipant>()
            for (item in items) {
                var matchesDietary = false
                // Dietary names are checked only when showDietary is set, and a null requirement
                // body or list counts as no match.
                if (showDietary) {
                    item.dietaryRequirements?.let { body ->
                        body.notes?.let { headlines ->
                            if (headlines.isNotEmpty()) {
                                for (j in headlines) {
                                    // An empty searchText is contained in every string, so every
                                    // participant then matches.
                                    if (j.label.contains(searchText, ignoreCase = true)) {
                                        matchesDietary = true
                                        // Stops at the first matching requirement; further names
                                        // cannot change the outcome.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                // The final criteria for search
                if (item.participantName.contains(searchText, ignoreCase = true) ||
                    item.organizationName.contains(searchText, ignoreCase = true) ||
                    item.jobTitle?.contains(searchText, ignoreCase = true) == true ||
                    matchesDietary
                ) {
                    // Participant name, organisation or job title matches are case-insensitive; a
                    // null job title never matches.
                    result.add(item)
                }
            }
            return result
        }
    }
}
