package login

import com.norrovan.core.classes.RegParticipant

/**
 * API for fetching registration participant data.
 */
interface RegParticipantApi {

    /**
     * Suspend variant of the basic detail request.
     *
     * @param id the registration participant identifier
     */
    @qw.f_2("registrationParticipant/basicDetail/{id}")
    suspend fun getBasicDetail(
        @qw.s_2("id")
        id: String
    ): RegParticipant

    /**
     * Non-suspending variant of the basic detail request.
     *
     * @param id the registration participant identifier
     */
    @qw.f_2("registrationParticipant/basicDetail/{id}")
    fun getBasicDetailCall(
        @qw.s_2("id")
        id: String
    ): jt.d_2<RegParticipant>
}
