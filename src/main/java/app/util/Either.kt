package app.util

/**
 * One of two values: a [Left] or a [Right].
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()

    val left: L? get() = (this as? Left)?.value

    val right: R? get() = (this as? Right)?.value

    fun leftOrNull(): L? = left

    fun rightOrNull(): R? = right
}
