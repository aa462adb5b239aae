package app.callbacks3

/**
 * A higher order means a stricter level; NONE uses Int.MAX_VALUE so it sits above every other
 * level.
 */
enum class LogLevel(internal val order: Int) {
    /**
     * Enables maximum logging.
     */
    VERBOSE(2),
    /**
     * Enables debug level logging.
     */
    DEBUG(3),
    /**
     * Enables informational logging.
     */
    INFO(4),
    /**
     * Only log warnings and errors.
     */
    WARN(5),
    /**
     * Only log errors.
     */
    ERROR(6),
    /**
     * Disables logging output.
     */
    NONE(Int.MAX_VALUE)
}
