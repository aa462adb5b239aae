package login

import com.norrovan.core.classes.RegParticipant
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Builds the basic-detail request for the participant id held by the view model's data store.
 */
class FetchParticipantLambda(
    /** Owning view model, used to resolve the participant id and the repository. */
    val viewModel: LoginViewModel
) : (Pair<Map<String, List<String>>, Any>) -> Observable<RegParticipant> {

    /**
     * The participant id is read from the session token. If it is absent, this throws
     * IllegalArgumentException before the repository or API is touched.
     */
    override fun invoke(input: Pair<Map<String, List<String>>, Any>): Observable<RegParticipant> {
        val participantId = viewModel.appDataStore.getSessionToken()
            ?: throw IllegalArgumentException(
                "participantId == null while fetching program participant"
            )

        // This is an unchecked cast. It throws ClassCastException if the view model's repository
        // is not an AuthRepository.
        val repository = viewModel.repository as AuthRepository
        // Resolves the API through the repository before building the request.
        val api = runBlocking(Dispatchers.IO) { FetchRegParticipantCoroutine(repository)() }
        return api.getBasicDetailCall(participantId)
    }
}
