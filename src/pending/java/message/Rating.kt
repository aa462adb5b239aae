package message

/**
 * The value strings are the exact JSON spellings that Feedback.fromJson accepts.
 */
sealed class Rating {
  object Good : Rating() {
    const val value: String = "good"
  }

  object Bad : Rating() {
    const val value: String = "bad"
  }
}
