/*
 * Participant callback that emits the stored participant's profile image URL, or an empty string,
 * into searchQuery.
 */
package dashboard

import com.norrovan.core.classes.RegParticipant

class ParticipantNameUpdater(
    private val viewModel: DashboardViewModel,
) : (RegParticipant) -> Unit {
    override fun invoke(participant: RegParticipant) {
        val user = viewModel.appDataStore.getRegParticipant()
        viewModel.searchQuery.tryEmit(user?.profileImageUrl ?: "")
    }
}
