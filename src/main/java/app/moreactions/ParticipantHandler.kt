/*
 * Passes a participant to the view model's dispatchData together with the current row view models.
 */
package app.moreactions

import com.norrovan.core.classes.RegParticipant

class ParticipantHandler(private val presenter: MoreViewModel) : (RegParticipant) -> Unit
{
    override fun invoke(participant: RegParticipant)
    {
        // Nothing happens when getRegData returns null. Missing state or view models fall back to
        // an empty list.
        presenter.dataStore.getRegData()?.let { event ->

            presenter.dispatchData(participant, presenter.state.value?.viewModels ?: listOf())
        }
    }
}
