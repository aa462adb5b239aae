package app.util

/** A [ScheduledTimer] that a collection runs until a restriction ends; [Handler] hears when it fires. */
class TimeoutScheduler(
    name: String,
    delay: Long,
    period: Long,
    repeat: Boolean,
    action: () -> Unit,
    onCancel: (() -> Unit)?
) : ScheduledTimer(name, delay, period, repeat, action, onCancel) {

    fun stop(mayInterruptIfRunning: Boolean) = cancel(mayInterruptIfRunning)

    /** Told when the timer fires. */
    fun interface Handler {
        fun onTimeout()
    }
}
