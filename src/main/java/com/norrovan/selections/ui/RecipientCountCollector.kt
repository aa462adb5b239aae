/*
 * Updates the hosted opt-in banner and the selected-count summary each time the flow emits a
 * HostedOptInState. emit reads the required ParticipantRef from the fragment's arguments and uses
 * it, with the state, to decide whether the banner shows. It then either writes the total directly
 * or starts a pulse animation that carries the counts. emit clears the fragment's shared
 * isInitialized flag after the direct write, so only the first emission skips the animation.
 */
package com.norrovan.selections.ui

import android.view.Gravity
import app.event.ParticipantRef
import app.messaging.HostedOptInState
import app.selection.list.CountAnimatorListener
import app.ui.listeners.ViewVisibility
import app.ui.listeners.gone
import app.ui.listeners.visible
import zensaren.FragmentSelectionsRecipientListBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that listens for [HostedOptInState] emissions and updates
 * the hosted opt-in UI elements and counts.
 */
internal class RecipientCountCollector<T>(
    private val binding: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment
) : FlowCollector<T> {

    /**
     * Handles a [HostedOptInState] emission from the ViewModel, updating
     * the hosted opt-in message and button visibility, and animating the count display.
     *
     * @param value The current hosted opt-in state emitted by the ViewModel.
     */
    override suspend fun emit(value: T) {
        val message = value as HostedOptInState
        // The fragment must be created with this argument: a missing key or a null parcel throws
        // IllegalStateException.
        val participant = (fragment.arguments?.takeIf {
            it.containsKey(ParticipantRef::class.java.name)
        }
            ?.getParcelable<ParticipantRef>(ParticipantRef::class.java.name)
            ?: throw IllegalStateException("Parcel ${ParticipantRef::class.java.name} not found in ${SelectionRecipientListFragment::class.java.name}"))
        when {
            // The banner and divider show only when the state asks for them and the participant is
            // not enabled; in every other case both are gone.
            message.showOptInMessage && !participant.isEnabled -> {
                binding.hostedOptInMessage.text = message.optInMessage
                binding.vSelectionListBottomDivider.visible()
                binding.clBottomMinHostedOptInMsgContainer.visible()

                // Without the button the message is centred; with it the message is start-aligned.
                when (message.showButton) {
                    true -> {
                        binding.mbShowHostedOptInRequests.visible()
                        binding.hostedOptInMessage.gravity = Gravity.START
                    }
                    false -> {
                        binding.mbShowHostedOptInRequests.gone()
                        binding.hostedOptInMessage.gravity = Gravity.CENTER
                    }
                }
            }

            else -> {
                binding.vSelectionListBottomDivider.gone()
                binding.clBottomMinHostedOptInMsgContainer.gone()
            }
        }
        when {
            // For example, the first emission with isInitialized true writes the total and sets
            // the flag to false, so every later emission takes the animated branch.
            fragment.isInitialized -> {
                binding.progressSummary.summaryText.text = message.counts.totalCount().toString()
                fragment.isInitialized = false
            }

            else -> {
                // The total is not written here; the counts are passed to the listener attached to
                // the animation.
                ViewVisibility.pulse(binding.progressSummary.summaryText, 250L, 1f, 1.5f, 1500L, 1)
                    .addListener(
                        CountAnimatorListener(
                            binding = binding,
                            counter = message.counts
                        )
                    )
            }
        }
    }
}
