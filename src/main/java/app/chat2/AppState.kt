/*
 * Two-valued flag for whether the app runs in foreground or background.
 */
package app.chat2

internal enum class AppState {
  FOREGROUND,
  BACKGROUND
}
