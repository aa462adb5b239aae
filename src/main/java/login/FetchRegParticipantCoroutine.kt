/*
 * Suspending callable that resolves the registration-participant API through the repository's
 * two-level provider.
 */
package login

class FetchRegParticipantCoroutine(
    private val repository: AuthRepository) {

    public suspend operator fun invoke(): RegParticipantApi {
        return repository.regParticipantServiceProvider.get().get()
    }
}
