/*
 * Defines ordered log severities, with NONE ranked highest, and maps each to the callbacks3 level,
 * where INTERNAL, DEV and VERBOSE all become VERBOSE.
 */
package app.log

/**
 * Specific levels for logging messages. Useful for filtering logs.
 *
 */
enum class LogLevel(internal val order: Int) {

  INTERNAL(0),
  DEV(1),
  VERBOSE(2),
  DEBUG(3),
  INFO(4),
  WARN(5),
  ERROR(6),
  /**
   * Int.MAX_VALUE places NONE above every other level.
   */
  NONE(Int.MAX_VALUE);

  fun toExternalLevel() = when (this) {
    VERBOSE, DEV, INTERNAL -> app.callbacks3.LogLevel.VERBOSE
    DEBUG -> app.callbacks3.LogLevel.DEBUG
    INFO -> app.callbacks3.LogLevel.INFO
    WARN -> app.callbacks3.LogLevel.WARN
    ERROR -> app.callbacks3.LogLevel.ERROR
    NONE -> app.callbacks3.LogLevel.NONE
  }

  companion object
}
