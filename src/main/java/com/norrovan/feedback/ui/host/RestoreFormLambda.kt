/*
 * Reads the FeedbackParticipantRef parcel from FeedbackHostFragment's arguments and passes it to
 * the fragment's view model through retryClicked, so that loading restarts.
 */
package com.norrovan.feedback.ui.host

import app.ui.state.ParcelableBase
import feedback.FeedbackParticipantRef

class RestoreFormLambda(private val viewModel: FeedbackHostFragment) :
    Function0<Unit> {
    override fun invoke() {
        val fragment = viewModel
        val controller: FeedbackHostView = fragment.getViewModel()
        val name = FeedbackParticipantRef::class.java.name
        val arguments = fragment.arguments
        // The argument key is the class's fully qualified name. If the arguments or the key are
        // missing, the method throws IllegalStateException instead of retrying.
        val participant: ParcelableBase? =
            if (arguments != null && arguments.containsKey(name)) {
                fragment.requireArguments().getParcelable<ParcelableBase>(
                    name
                )
            } else {
                null
            }
        if (participant == null) {
            throw IllegalStateException(
                "Parcel ${FeedbackParticipantRef::class.java.name} not found in ${FeedbackHostFragment::class.java.name}"
            )
        }
        // A stored parcel of any other ParcelableBase type fails this cast with
        // ClassCastException.
        controller.retryClicked(participant as FeedbackParticipantRef)
    }
}
