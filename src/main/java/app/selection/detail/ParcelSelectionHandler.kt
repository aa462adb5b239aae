/*
 * Passes a clicked parcel to the view model only when it is a ParticipantSelectedParcel; other
 * parcel types are ignored.
 */
package app.selection.detail

import app.event.ParticipantSelectedParcel
import app.ui.state.ParcelableBase

internal class ParcelSelectionHandler(
    private val fragment: SelectionParticipantDetailFragment,
) : (ParcelableBase) -> Unit {
    override fun invoke(parcel: ParcelableBase) {
        if (parcel is ParticipantSelectedParcel) {
            fragment.viewModel.onParcelClicked(parcel)
        }
    }
}
