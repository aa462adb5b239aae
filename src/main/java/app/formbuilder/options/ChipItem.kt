/*
 * Chip data for the options selector, compared by value rather than by identity.
 */
package app.formbuilder.options

import chips.ChipItem

internal class ChipItemImpl(
	override val chipBgColor: Int,
	override val chipStrokeColor: Int,
	override val textColor: Int,
	val id: String,
	override val name: String
) : ChipItem {
	/**
	 * Combines all five properties with the usual 31 multiplier, so chips that are equal under
	 * equals always share a hash.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + chipBgColor
		result = 31 * result + chipStrokeColor
		result = 31 * result + textColor
		return result
	}

	/**
	 * Two chips are equal only when id, name and all three colors match.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ChipItemImpl) return false

		if (id != other.id) return false
		if (name != other.name) return false
		if (chipBgColor != other.chipBgColor) return false
		if (chipStrokeColor != other.chipStrokeColor) return false
		if (textColor != other.textColor) return false

		return true
	}

	override fun toString(): String {
		return "ChipItemImpl(id=$id, name=$name, chipBgColor=$chipBgColor, chipStrokeColor=$chipStrokeColor, textColor=$textColor)"
	}
}
