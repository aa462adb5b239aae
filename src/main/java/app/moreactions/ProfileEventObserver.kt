/*
 * Routes list events to the view model by type: an item click updates the selected position, and
 * an info click asks for that position's info.
 */
package app.moreactions

import kotlin.jvm.internal.Lambda

class ProfileEventObserver(private val fragment: MoreFragment) :
    Lambda<Unit>(1), Function1<ActionEvent, Unit> {
    override fun invoke(event: ActionEvent) {
        when (event) {
            is ActionEvent.ItemClicked -> {
                fragment.viewModel.setSelectedPosition(event.position)
            }

            is ActionEvent.InfoClicked -> {
                fragment.viewModel.onInfoClicked(event.position)
            }
        }
    }
}
