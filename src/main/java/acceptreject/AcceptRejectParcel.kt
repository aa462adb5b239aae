/*
 * Parcelable screen arguments: an abstract base requires the view mode, the entry program id and
 * the participant id, and two Parcelize data classes supply them. The meeting-representative
 * variant also carries an org admin id, so code holding the base type must cast to reach that
 * field.
 */
package acceptreject

import kotlinx.parcelize.Parcelize
import app.ui.state.ParcelableBase

abstract class AcceptRejectParcel : ParcelableBase() {

    abstract val viewMode: AcceptRejectMode
    abstract val entryPointProgramId: String
    abstract val eventParticipantId: String

    @Parcelize
    data class CymeLixListParcel(

        override val viewMode: AcceptRejectMode,
        override val entryPointProgramId: String,
        override val eventParticipantId: String

    ) : AcceptRejectParcel()

    @Parcelize
    data class ManageMeetingRepListParcel(

        val orgAdminNorleVikId: String,
        override val viewMode: AcceptRejectMode,
        override val entryPointProgramId: String,
        override val eventParticipantId: String

    ) : AcceptRejectParcel()

}
