package com.norrovan.feedback.ui.host

import actionstate.ScopedTaskRunner
import feedback.FeedbackParticipantRef
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Feedback host contract: actions for a participant's forms plus the event and state streams.
 */
interface FeedbackHostView : ScopedTaskRunner {
  fun showForm(params: FeedbackParticipantRef)

  /**
   * Stream of one-off host events; values are not replayed to late subscribers.
   */
  fun events(): SharedFlow<*>

  /**
   * Current view state; new subscribers get the latest value straight away.
   */
  fun state(): StateFlow<*>

  fun startFeedback(params: FeedbackParticipantRef)
  
fun dismiss()
}
