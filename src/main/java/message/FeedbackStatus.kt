package message

enum class FeedbackStatus {

  /**
   * Not applicable
   */
  NOT_APPLICABLE,

  /**
   * No feedback assigned to the message
   */
  NO_FEEDBACK,

  /**
   * Feedback assigned to the message
   */
  SUBMITTED,
}
