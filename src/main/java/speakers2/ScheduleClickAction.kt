/*
 * A no-argument callback that hands its captured speaker parcel to the view model's setSpeaker.
 */
package speakers2

import app.agenda.SpeakerListParcel

class ScheduleClickAction(
    private val fragment: SpeakerListFragment,
    private val model: SpeakerListParcel
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setSpeaker(model)
    }
}
