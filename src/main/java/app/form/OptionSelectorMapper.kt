/*
 * Turns a dynamic form node into an offline option list plus the options already chosen. Options
 * are sorted by displayOrder. An option without children becomes one entry, while an option with
 * children is replaced by its sorted children, each pointing back to a parent entry built from
 * that option. The node's current value is then matched against this flat list by
 * findSelectedOptions.
 */
package app.form

import app.profile.forms.FetchOptionsConfig
import com.norrovan.myinfo.DynamicFormNode
import com.norrovan.profile.edit.data.ChildOption
import com.norrovan.profile.edit.data.Option

class OptionSelectorMapper: FormNodeMapper {
    @Suppress("UNCHECKED_CAST")
    override fun mapToState(node: DynamicFormNode): FetchOptionsConfig {
        val data = node.data.resolveValue()
        // A string value is split by toValueList. A list is cast unchecked, so a non-string entry
        // only fails where it is later read as a string. Any other value means no selection.
        val dropdownValues: List<String>? = when (data) {
            is String -> data.toValueList()
            is List<*> -> data as List<String>
            else -> null
        }
        // The flat list keeps the sorted order. For example, A (order 1, no children) and B (order
        // 2, with children B2 at order 2 and B1 at order 1) give A, B1, B2, with B itself absent.
        // No options gives an empty list.
        val options = node.options?.sortedWith(OptionOrderComparator())?.fold(mutableListOf<ProfileNodeOption>()) { acc, option ->
            val optionViewModels = mutableListOf<ProfileNodeOption>()
            val childOptions = option.childOptions
            // Children share their parent's image, since only the option's imageIcon is read.
            val imageOption = option.imageIcon
            if (childOptions.isNullOrEmpty()) {
                optionViewModels.add(
                    ProfileNodeOption(
                        id = option.id,
                        name = option.value,
                        displayOrder = option.displayOrder,
                        imageIconUrl = imageOption?.url,
                        parent = null
                    )
                )
            } else {
                childOptions
                    .sortedWith(ChildOptionOrderComparator())
                    .forEach {
                        // A fresh parent entry is built for each child, and that parent has no
                        // parent of its own.
                        val parent = ProfileNodeOption(
                            id = option.id,
                            name = option.value,
                            displayOrder = option.displayOrder,
                            imageIconUrl = imageOption?.url,
                            parent = null
                        )
                        optionViewModels.add(
                            ProfileNodeOption(
                                id = it.id,
                                name = it.value,
                                displayOrder = it.displayOrder,
                                imageIconUrl = imageOption?.url,
                                parent = parent
                            )
                        )
                    }
            }
            acc.apply { addAll(optionViewModels) }
        } ?: emptyList()

        val selectedItems = findSelectedOptions(dropdownValues, options)

        return FetchOptionsConfig.OfflineOptionsConfig(
            options = options,
            selectedOptions = selectedItems
        )
    }

    /**
     * compareValues orders by displayOrder, and because sortedWith is stable, entries with equal
     * orders keep their source order.
     */
    private class OptionOrderComparator : Comparator<Option> {
        override fun compare(o1: Option, o2: Option): Int =
            compareValues(o1.displayOrder, o2.displayOrder)
    }

    private class ChildOptionOrderComparator : Comparator<ChildOption> {
        override fun compare(o1: ChildOption, o2: ChildOption): Int =
            compareValues(o1.displayOrder, o2.displayOrder)
    }
}
