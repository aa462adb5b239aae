package message

/**
 * The value strings are the exact JSON spellings that Feedback.fromJson accepts; label() gives
 * that lowercase form, "bad" or "good".
 */
sealed class Rating {
  object Good : Rating() {
    const val value: String = "good"
    override fun label(): String = value
  }

  object Bad : Rating() {
    const val value: String = "bad"
    override fun label(): String = value
  }

  abstract fun label(): String
}
