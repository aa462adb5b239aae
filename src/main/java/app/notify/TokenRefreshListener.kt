package app.notify

/**
 * Marks a holder that takes part in device push token refreshes.
 */
interface TokenRefreshListener
