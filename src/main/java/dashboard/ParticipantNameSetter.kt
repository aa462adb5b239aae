/*
 * When invoked, emits the stored participant's profile image URL on regTitleChannel, or an empty
 * string when none is stored.
 */
package dashboard

import com.norrovan.core.classes.RegParticipant

internal class ParticipantNameSetter(
    private val viewModel: DashboardHostViewModel
) : (RegParticipant) -> Unit {

    override fun invoke(regParticipant: RegParticipant) {
        val profilePhotoUrl = viewModel.appDataStore.getRegParticipant()?.profileImageUrl
        val title = profilePhotoUrl.orEmpty()
        viewModel.regTitleChannel.tryEmit(title)
    }
}
