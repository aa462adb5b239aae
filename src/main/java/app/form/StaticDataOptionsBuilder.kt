/*
 * Maps a node with a static fetch key to an offline options config. It looks up the options from
 * the static data source, sorts them by displayOrder and converts them to ProfileNodeOption. The
 * node's current value, as a list, then picks out the selected options.
 */
package app.form

import app.profile.forms.FetchOptionsConfig
import com.norrovan.core.classes.StaticDataOption
import com.norrovan.myinfo.DynamicFormNode
import javax.inject.Provider
import staticdata.StaticDataOptionsSource

class StaticDataOptionsBuilder(staticDataOptionsProvider: StaticDataOptionsProvider) :
    FormNodeMapper {
    /**
     * get() runs on each mapToState call, so every mapping asks the provider for the source.
     */
    private val staticDataOptionsProvider: Provider<StaticDataOptionsSource> = staticDataOptionsProvider

    override fun mapToState(node: DynamicFormNode): FetchOptionsConfig {
        val staticDataOptionsSource = staticDataOptionsProvider.get()
        // Throws IllegalArgumentException when fetchStatic is null; a source that returns null
        // gives an empty option list.
        val options = requireNotNull(node.fetchStatic).let {
            staticDataOptionsSource.optionsFor(
                it,
            ).orEmpty().sortedWith(
                StaticDataOptionComparator(),
            ).map { staticDataOption ->
                ProfileNodeOption(staticDataOption.id, staticDataOption.value, staticDataOption.displayOrder)
            }
        }

        // A String becomes a one-item list, a List passes unchanged, and anything else, null
        // included, gives null.
        val currentValue = node.data.resolveValue().let { currentValue ->
            when (currentValue) {
                is String -> listOf(currentValue)
                is List<*> -> currentValue
                else -> null
            }
        }

        return FetchOptionsConfig.OfflineOptionsConfig(
            options,
            findSelectedOptions(currentValue, options),
        )
    }

    class StaticDataOptionComparator : Comparator<StaticDataOption> {
        /**
         * Sorts by ascending displayOrder; sortedWith is stable, so equal orders keep the source
         * order, e.g. orders 2, 1, 2 sort to 1, 2, 2.
         */
        override fun compare(o1: StaticDataOption, o2: StaticDataOption) =
            compareValues(o1.displayOrder, o2.displayOrder)
    }
}
