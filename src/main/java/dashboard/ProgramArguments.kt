/*
 * Parcelable arguments for opening a program screen; the screen defaults to ProgramScreen, and
 * only subtitle may be null.
 */
package dashboard

import app.event.model.LayoutType
import app.screens.ProgramScreen
import app.ui.state.ParcelableBase
import kotlinx.parcelize.Parcelize

@Parcelize
class ProgramArguments(
    val screen: ProgramScreen = ProgramScreen,
    val programName: String,
    val index: Int,
    val subtitle: String?,
    val eventParticipantId: String,
    val programId: String,
    val participationLocationType: LayoutType
) : ParcelableBase()
