package app.chat2

import stats.localcache.StatsCollector

internal class StatsFlusherProvider(val component: SendbirdChatMain) : Function0<StatsCollector> {
  /**
   * Flush results go back to the component through onStatsFlushed.
   */
  override fun invoke(): StatsCollector {
    return StatsCollector(
        component.sessionHolder.initParams.context,
        component::onStatsFlushed
    )
  }
}
