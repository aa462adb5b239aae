/*
 * Orders categories by ascending displayOrder, e.g. INITIATED_BY_ME (1) before FAVOURITES (4).
 */
package app.allcontacts

class DisplayOrderComparator : Comparator<ContactListCategory> {
    override fun compare(o1: ContactListCategory, o2: ContactListCategory): Int = compareValues(o1.displayOrder, o2.displayOrder)

}
