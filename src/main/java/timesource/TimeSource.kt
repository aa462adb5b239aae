/*
 * Supplies a time in milliseconds as a Long behind an interface.
 */
package timesource

interface TimeSource {

    fun getTimeMillis(): Long

}
