package app.ui.state

import beyondordinary.events.mobile.possible.R

/** Represents the error states surfaced to the user. */
sealed interface UiErrorState {
  /** User-facing message string for display. */
  val message: String
  /** Whether the error is an unprocessable (422) response. */
  val isUnprocessable: Boolean
  /** Drawable resource for the error icon. */
  val iconRes: Int
  /** Whether the error can be dismissed. */
  fun isDismissible(): Boolean

  /** Server error carrying the status code and response body. */
  class ServerErrorState(
    override val message: String,
    val statusCode: Int,
    val responseBody: String?,
    val refreshPage: Boolean,
  ) : UiErrorState {
    /**
     * A 422 status alone sets this flag, whatever the body holds.
     */
    override val isUnprocessable: Boolean = statusCode == 422
    override val iconRes: Int = R.drawable.ic_alert
    /**
     * A 422 error can be dismissed only when the server asked for a page refresh; every other
     * status can always be dismissed.
     */
    override fun isDismissible() = if (isUnprocessable) refreshPage else true
  }

  /** No-network error. */
  class NoNetworkErrorState(override val message: String) : UiErrorState {
    override val isUnprocessable: Boolean = false
    override val iconRes: Int = R.drawable.ic_alert
    override fun isDismissible(): Boolean = true
  }

  /** Error with a plain message. */
  class MessageErrorState(override val message: String) : UiErrorState {
    override val isUnprocessable: Boolean = false
    override val iconRes: Int = R.drawable.ic_alert
    override fun isDismissible(): Boolean = true
  }

  /** Generic fallback error. */
  class NetworkErrorState(override val message: String) : UiErrorState {
    override val isUnprocessable: Boolean = false
    override val iconRes: Int = R.drawable.ic_alert
    override fun isDismissible(): Boolean = true
  }
}
