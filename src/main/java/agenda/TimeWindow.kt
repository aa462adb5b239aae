/*
 * Models a time window as unavailable, not yet open with a remaining countdown, or elapsed.
 */
package agenda

import timesource.TimeSource

sealed interface TimeWindow {
    // True only for [UnAvailable].
    val isOpen: Boolean

    data object UnAvailable : TimeWindow {
        override val isOpen: Boolean
            get() = this == UnAvailable
    }

    data class NotYetTime(val remainingMillis: Long) :
        TimeWindow, TimeSource {

        /**
         * Compares against the UnAvailable object, so a NotYetTime instance always yields false;
         * getTimeMillis reports its remaining duration.
         */
        override val isOpen: Boolean
            get() = this == UnAvailable

        override fun getTimeMillis(): Long = remainingMillis
    }

    data object Elapsed : TimeWindow {
        override val isOpen: Boolean
            get() = this == UnAvailable
    }
}
