package message

/**
 * Closed set of ratings; label() gives the lowercase string form, "bad" or "good".
 */
sealed class Rating {

  object Bad: Rating() {
    val value: String = "bad"
    override fun label(): String {
      return value
    }
  }

  object Good: Rating() {
    val value: String = "good"
    override fun label(): String {
      return value
    }
  }

  abstract fun label(): String
}
