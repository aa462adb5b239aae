/*
 * Puts entries whose key equals the given key first; all other entries compare equal.
 */
package acceptreject

internal class KeyPriorityComparator<T>(val key: String) : Comparator<Map.Entry<*, *>> {
    override fun compare(o1: Map.Entry<*, *>, o2: Map.Entry<*, *>): Int {
        val v1 = if (o1.key == key) 1 else 2
        val v2 = if (o2.key == key) 1 else 2
        return compareValues(v1, v2)
    }
}
