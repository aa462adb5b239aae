package message

/**
 * The value strings are the exact JSON spellings that Feedback.fromJson accepts.
 * Closed set of ratings; label() gives the lowercase string form, "bad" or "good".
 */
sealed class Rating {
  object Good : Rating() {
    const val value: String = "good"
    override fun label(): String {
      return value
    }
  }

  object Bad : Rating() {
    const val value: String = "bad"
    override fun label(): String {
      return value
    }
  }

  abstract fun label(): String
}
