/*
 * Compares by casting a to Comparable; b must be non-null.
 */
package app.adapters

class ComparableComparator : Comparator<Any?> {
  override fun compare(a: Any?, b: Any?): Int {
    return (a as Comparable<Any>).compareTo(b!!)
  }
}
