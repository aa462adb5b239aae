package app.form

import app.profile.forms.FetchOptionsConfig
import com.norrovan.myinfo.DynamicFormNode
import com.norrovan.profile.edit.data.Option

/**
 * A default implementation of [FormNodeMapper] that transforms a
 * [DynamicFormNode] into a structured representation via [FetchOptionsConfig].
 * 
 * This class specifically extracts and processes options from [DynamicFormNode], sorting them by
 * their display order.
 * 
 * @constructor Creates a default [FormNodeMapper] instance.
 */
class DefaultFormNodeMapper : FormNodeMapper {
    /**
     * A node with null options yields an empty options list instead of failing.
     */
    override fun mapToState(node: DynamicFormNode): FetchOptionsConfig {
        // Both comparators order by displayOrder alone, so after this sort the second one leaves
        // the order unchanged; sortedWith is stable, so ties keep their source order.
        val sortedFirstLevel = node.options
            ?.sortedWith(OptionValueComparator()) // Sort in first level

        val optionsList = sortedFirstLevel
            ?.sortedWith(SecondOptionValueComparator()) // Sort in second level
            ?.map {
                // Only the icon's url is carried over; a missing icon gives a null imageIcon.
                ProfileNodeOption(
                    id = it.id,
                    name = it.value,
                    displayOrder = it.displayOrder,
                    imageIconUrl = it.imageIcon?.url,
                )
            } ?: emptyList()

        return FetchOptionsConfig.OnlineOptionsConfig(
            selectedOptions = optionsList,
            contextEntityType = node.contextEntityType,
            renderSubType = node.renderSubType
        )
    }

    /**
     * compareValues treats null as smaller than any value, so options without a displayOrder come
     * first.
     */
    class OptionValueComparator : Comparator<Option> {
        override fun compare(o1: Option, o2: Option): Int = compareValues(o1.displayOrder, o2.displayOrder)
    }

    class SecondOptionValueComparator : Comparator<Option> {
        override fun compare(o1: Option, o2: Option): Int = compareValues(o1.displayOrder, o2.displayOrder)
    }
}
