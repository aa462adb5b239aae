/*
 * Immutable model of one edit-profile tab. getItemId returns id, while equals and hashCode compare
 * all four fields, so any change to title, selected or isLocked makes two instances unequal.
 */
package app.profile.edit

import app.ui.state.Identifiable

class EditProfileHostTabCellViewModel(
    val id: String,
    val title: String,
    val selected: Boolean,
    val isLocked: Boolean,
) : Identifiable {
    override fun getItemId(): Any
        = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditProfileHostTabCellViewModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (selected != other.selected) return false
        if (isLocked != other.isLocked) return false

        return true
    }

    /**
     * Uses the same fields as equals, in the same order, with booleans counted as 1 or 0; for
     * example, selected=true and isLocked=false add 1 and then 0 after multiplying by 31.
     */
    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = 31 * hash + title.hashCode()
        hash = 31 * hash + (if (selected) 1 else 0)
        hash = 31 * hash + (if (isLocked) 1 else 0)
        return hash
    }

    override fun toString(): String {
        return "EditProfileHostTabCellViewModel(id=$id, title=$title, selected=$selected, isLocked=$isLocked)"
    }

    companion object {
        /**
         * Builds a new instance with isLocked forced to false and every other field copied; the
         * argument itself is left unchanged.
         */
        fun copyUnlocked(tab: EditProfileHostTabCellViewModel): EditProfileHostTabCellViewModel {
            return EditProfileHostTabCellViewModel(
                id = tab.id,
                title = tab.title,
                selected = tab.selected,
                isLocked = false,
            )
        }
    }

}
