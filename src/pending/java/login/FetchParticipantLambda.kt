package login

import com.norrovan.core.classes.RegParticipant

/**
 * Builds the basic-detail request for the participant id held by the view model's data store.
 */
class FetchParticipantLambda(
    /** Owning view model, used to resolve the participant id and the repository. */
    val viewModel: LoginViewModel
) : (fu.j_2) -> jt.d_2<RegParticipant> {

    /**
     * The participant id is read from the session token. If it is absent, this throws
     * IllegalArgumentException before the repository or API is touched.
     */
    override fun invoke(input: fu.j_2): jt.d_2<RegParticipant> {
        val participantId = viewModel.appDataStore.getSessionToken()
            ?: throw IllegalArgumentException(
                "participantId == null while fetching program participant"
            )

        // This is an unchecked cast. It throws ClassCastException if the view model's repository
        // is not a ParticipantRepository.
        val repository = viewModel.repository as ParticipantRepository
        // Resolves the API through the repository before building the request.
        val api = ev.f_2.c(ev.t0_2.b, ParticipantApiLoader(repository, null)) as RegParticipantApi
        val call: jt.d_2<RegParticipant> = api.getBasicDetailCall(participantId)
        return call
    }
}
