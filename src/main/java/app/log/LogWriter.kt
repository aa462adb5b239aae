package app.log

/**
 * A custom implementation to support writing log messages elsewhere as well.
 */
interface LogWriter {
  /**
   * Write the log message [message].
   *
   * @param priority Priority/type of log message expressed as one of [LogLevel]
   * @param tag A string name for grouping log messages
   * @param message Log message text to write
   */
  fun write(
    priority: LogLevel,
    tag: String,
    message: String
  ): Int
}
