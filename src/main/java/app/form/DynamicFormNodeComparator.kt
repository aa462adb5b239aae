/*
 * Orders form nodes by data.displayOrder; an element that isn't a DynamicFormNode fails the cast.
 */
package app.form

import com.norrovan.myinfo.DynamicFormNode

class DynamicFormNodeComparator<T>: Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as DynamicFormNode).data.displayOrder, (b as DynamicFormNode).data.displayOrder)
    }

}
