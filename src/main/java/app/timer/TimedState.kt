package app.timer

/** A state that changes by itself [availableInMillis] from now (a button that is not yet available). */
interface TimedState {
    val availableInMillis: Long
}
