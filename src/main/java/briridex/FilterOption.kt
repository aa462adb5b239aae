/*
 * Holds one selectable facet option, an identifier plus a display name. Two options are equal only
 * when both the identifier and the name match, and hashCode combines the same two fields.
 */
package briridex

class FilterOption(
    val identifier: Any,
    val name: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterOption) return false
        val option = other
        if (identifier != option.identifier) return false
        if (name != option.name) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * identifier.hashCode() +
                name.hashCode()
    }

    override fun toString(): String {
        return "AcceptRejectPluginSelectionItem(identifier=$identifier, name=$name)"
    }
}
