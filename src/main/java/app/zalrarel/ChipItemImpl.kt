/*
 * A chip model whose equals, hashCode and toString cover the id, name and three colour values,
 * much as a data class would.
 */
package app.zalrarel

import chips.ChipItem

/**
 * ZalraRelView passes Android color resource ids here, not resolved colours. Because it also gives
 * every chip a fresh random chipId, two chips with the same name are never equal.
 */
internal class ChipItemImpl(
    override val chipBgColor: Int,
    override val chipStrokeColor: Int,
    override val textColor: Int,
    val chipId: String,
    override val name: String
) : ChipItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChipItemImpl) return false

        if (chipId != other.chipId) return false
        if (name != other.name) return false
        if (chipBgColor != other.chipBgColor) return false
        if (chipStrokeColor != other.chipStrokeColor) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash folds the same five fields that equals compares, so equal chips always hash
        // equally. On an Int, hashCode() is the value itself.
        var result = chipId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + chipBgColor
        result = 31 * result + chipStrokeColor
        result = 31 * result + textColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChipItemImpl(id=$chipId, name=$name, chipBgColor=$chipBgColor, chipStrokeColor=$chipStrokeColor, textColor=$textColor)"
    }


}
