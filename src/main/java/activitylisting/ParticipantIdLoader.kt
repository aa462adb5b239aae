/*
 * Runs as a no-argument Lambda that passes the admin id from the fragment's ActivityListParcel
 * argument to presenterView.loadActivities.
 */
package activitylisting

import app.reimbursement.parcel.ActivityListParcel
import kotlin.jvm.internal.Lambda

// Reads the participant parcel from the fragment arguments and hands its id to the presenter.
class ParticipantIdLoader(val viewModel: ActivityListFragment) : () -> Unit, Lambda<Unit>(0) {
    override fun invoke() {
        val fragment = viewModel
        // The when has only an else branch, so it always calls loadActivities. The bundle key is
        // the parcel class's qualified name. Null arguments, a missing key or a null value all
        // reach the elvis and throw IllegalStateException naming both classes.
        when (val parcel = fragment.presenterView) {
            else -> parcel.loadActivities(
                (
                    fragment.arguments?.let { bundle ->
                        ActivityListParcel::class.java.let { parcelClass ->
                            bundle.takeIf { it.containsKey(parcelClass.name) }?.getParcelable<ActivityListParcel>(parcelClass.name)
                        }
                    } ?: throw IllegalStateException(
                        "Parcel ${ActivityListParcel::class.java.name} not found in ${ActivityListFragment::class.java.name}",
                    )
                    ).activityAdminNorleVikId,
            )
        }
    }
}
