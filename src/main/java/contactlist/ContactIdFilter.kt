/*
 * Predicate that accepts a contact id only when the set contains it.
 */
package contactlist

class ContactIdFilter(
    private val contactIds: Set<String>
) : (String) -> Boolean {

    override fun invoke(
        contactId: String
    ): Boolean {
        return contactId in contactIds
    }
}
