package app.util

import app.plugins.Plugin
import app.plugins.PluginsApplyStrategy

/**
 * Runs the list through the active plugins, with the default plugins before or after them as the
 * strategy says (never for NEVER). Plugins of one class each read the same input and their outputs
 * are merged without repeats; the groups run one after another.
 */
fun <T> applyPluginsTo(
    plugins: Collection<Plugin<T>>,
    upstreamList: MutableList<T>,
    initialPlugins: List<Plugin<T>>,
    defaultPluginsApplyStrategy: PluginsApplyStrategy,
): Sequence<T> {
    fun Sequence<T>.through(group: Collection<Plugin<T>>): Sequence<T> =
        group.groupBy { it.javaClass }.values.fold(this) { input, sameClass ->
            sameClass.fold(emptySequence<T>()) { out, plugin -> out + plugin.transform(input) }.distinct()
        }
    var chain = upstreamList.asSequence()
    if (defaultPluginsApplyStrategy == PluginsApplyStrategy.ALWAYS_BEFORE) chain = chain.through(initialPlugins)
    chain = chain.through(plugins)
    if (defaultPluginsApplyStrategy == PluginsApplyStrategy.ALWAYS_AFTER) chain = chain.through(initialPlugins)
    return chain.distinct()
}
