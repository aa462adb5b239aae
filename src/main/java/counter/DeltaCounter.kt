/*
 * Mutable count starting at zero; equality and copy go by count.
 */
package counter

data class DeltaCounter(var count: Int = 0)
