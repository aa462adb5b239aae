/*
 * Handles each item event from the schedule adapter by subscribing a lambda to the event's own
 * source stream, built from the binding, parcel and fragment.
 */
package app.schedule2

import app.followup.ActorParticipantParcel
import app.databinding.ScheduleListingBinding
import io.reactivex.rxjava3.kotlin.plusAssign

class ScheduleEventHandler(
    private val binding: ScheduleListingBinding,
    private val parcel: ActorParticipantParcel,
    private val fragment: ScheduleListFragment,
) : Function1<ScheduleSignal, Unit> {
    override fun invoke(event : ScheduleSignal) {
        val disposable = when (event) {
            is ScrollSignal -> {
                event.source.subscribe(ItemLongClickLambda(binding, parcel, fragment)::invoke)
            }

            is ItemClickSignal -> {
                event.source.subscribe(ItemClickLambda(binding, parcel, fragment)::invoke)
            }
        }
        // The handler keeps no reference to the subscription; it lives only in the fragment's
        // disposables.
        fragment.disposables += disposable
    }
}
