/*
 * Keeps the active plugins in pluginsByKey, fetching a fresh plugin from the registry for every
 * key it sets; setPlugins and updatePlugin publish the new list to a relay behind the two flow
 * methods, while addPlugins changes the map silently.
 */
package app.plugins

import app.util.applyPluginsTo

import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow

class PluginsHelper<T>(
    private val pluginSource: PluginRegistry<T>,
    masterDefaultPluginsApplyStrategy: PluginsApplyStrategy,
) {
    constructor(
        pluginSource: PluginRegistry<T>
    ) : this(
        pluginSource,
        PluginsApplyStrategy.NEVER
    )

    val defaultApplyStrategy = masterDefaultPluginsApplyStrategy

    /**
     * A PublishRelay replays nothing, so a collector only gets lists published after it
     * subscribes.
     */
    private val pluginsFlow = com.jakewharton.rxrelay2.PublishRelay.create<List<Plugin<T>>>()

    val pluginsByKey: LinkedHashMap<PluginKey, Plugin<T>> = LinkedHashMap()


    /**
     * Fetched once when the helper is built and passed to every applyPlugins call.
     */
    val initialPlugins: List<Plugin<T>> = pluginSource.getPlugins()

    fun getPluginList(): List<Plugin<T>> {
        return pluginsByKey.values.toList()
    }

    /**
     * The empty list gives each collector a value right away, before any relay emission.
     */
    fun activePluginsAsFlow() = pluginsFlow
        .asFlow()
        .onStart { emit(emptyList()) }

    fun activePluginsChangeNotificationFlow() = PluginsChangeFlow(
        pluginsFlow
            .asFlow()
            .onStart { emit(emptyList()) }
    )

    fun applyPlugins(
        upstreamList: List<T>,
        plugins: Collection<Plugin<T>>,
        defaultPluginsApplyStrategy: PluginsApplyStrategy,
    ): List<T> {
        val result = applyPluginsTo(
            plugins = plugins,
            upstreamList = upstreamList.toMutableList(),
            initialPlugins = initialPlugins,
            defaultPluginsApplyStrategy = defaultPluginsApplyStrategy,
        )

        return result.toList()
    }

    /**
     * With clearAutoApplied true, existing keys whose name is not in list are kept ahead of list;
     * with false, only list remains. E.g. current A,B and list B,C give A,B,C or B,C.
     */
    fun <E : PluginKey> setPlugins(list: List<E>, clearAutoApplied: Boolean) {
        val newPlugins: MutableList<PluginKey> = mutableListOf()
        if (clearAutoApplied) {
            newPlugins.addAll(
                pluginsByKey.keys.filterNot { key ->
                    list.any { it.keyName == key.keyName }
                }
            )
        }
        newPlugins.addAll(list)
        refreshPlugins(newPlugins.toList())
        val plugins = pluginsByKey.values.toList()
        pluginsFlow.accept(plugins)

    }

    /**
     * With clearAutoApplied true every current key stays and key is refetched and moved last; with
     * false, key becomes the only plugin.
     */
    fun <E : PluginKey> updatePlugin(key: E, clearAutoApplied: Boolean) {
        if (clearAutoApplied) {
            val newPlugins: MutableList<PluginKey> = mutableListOf()
            newPlugins.addAll(pluginsByKey.keys.filter {
                it.keyName != key.keyName
            })
            newPlugins.add(key)
            setPlugins(newPlugins, false)
        } else {
            setPlugins(listOf(key), false)
        }
    }

    /**
     * Afterwards the map holds exactly the keys of toList, in toList order, each with a plugin
     * freshly fetched from the registry; any other key is dropped.
     */
    fun refreshPlugins(toList: List<PluginKey>) {
        val updated = mutableMapOf<PluginKey, Plugin<T>>()
        pluginsByKey
            .entries
            .forEach { (key, plugin) ->
                toList.forEach { outerKey ->
                    if (key.keyName == outerKey.keyName)
                        updated += key to plugin
                }
            }
        updated.toMutableMap().also { mutated ->
            toList.forEach { key ->
                mutated.remove(key)
                mutated += key to pluginSource.getPlugin(key)
            }
        }.also { pluginsByKey.apply { clear(); putAll(it) } }
    }

    /**
     * Same map update as setPlugins, but nothing is published, so flow collectors see no change
     * until a later setPlugins or updatePlugin.
     */
    fun <E : PluginKey> addPlugins(list: List<E>, clearAutoApplied: Boolean) {
        val newPlugins: MutableList<PluginKey> = mutableListOf()
        if (clearAutoApplied) {
            newPlugins.addAll(
                pluginsByKey.keys.filterNot { key ->
                    list.any { it.keyName == key.keyName }
                }
            )
        }
        newPlugins.addAll(list)
        refreshPlugins(newPlugins.toList())
    }
}
