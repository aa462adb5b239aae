package util

import stats.localcache.StatType

/** The stat types by the key the app settings name them with ("allowed_stat_types"). */
object CollectionHandlerTaskRunner {
    val statTypesByKey: Map<String, List<StatType>> = StatType.values().groupBy { it.value }
}
