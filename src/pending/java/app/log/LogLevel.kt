package app.log

/**
 * Specific levels for logging messages. Useful for filtering logs.
 *
 */
enum class LogLevel(internal val order: Int) {

  /**
   * order rises with severity; NONE uses Int.MAX_VALUE so it sorts above every real level.
   */
  INTERNAL(0),
  DEV(1),
  VERBOSE(2),
  DEBUG(3),
  INFO(4),
  WARN(5),
  ERROR(6),
  NONE(Int.MAX_VALUE);

  /**
   * INTERNAL, DEV and VERBOSE all collapse to the external VERBOSE level.
   */
  fun toExternalLevel() = when (this) {
    VERBOSE, DEV, INTERNAL -> qm.c_2.VERBOSE
    DEBUG -> qm.c_2.DEBUG
    INFO -> qm.c_2.INFO
    WARN -> qm.c_2.WARN
    ERROR -> qm.c_2.ERROR
    NONE -> qm.c_2.NONE
  }

  companion object
}
