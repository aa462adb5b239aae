package com.norrovan.feedback.ui.host

import actionstate.ScopedTaskRunner
import feedback.FeedbackParticipantRef
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Feedback host contract: actions for a participant's forms plus the event and state streams.
 */
interface FeedbackHostView : ScopedTaskRunner {
  fun start(participant: FeedbackParticipantRef)

  /**
   * Stream of one-off host events; values are not replayed to late subscribers.
   */
  val _stateFlow: SharedFlow<Unit>

  /**
   * Current view state; new subscribers get the latest value straight away.
   */
  fun getEvents(): StateFlow<FeedbackHostViewModel.HostState>

  fun retryClicked(participant: FeedbackParticipantRef)

  fun onNextClicked()
  
fun dismiss()
}
