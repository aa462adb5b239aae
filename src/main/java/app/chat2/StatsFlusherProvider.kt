/*
 * Builds a new StatManager from the session's init context, wiring the component's onStatsFlushed
 * in as its callback.
 */
package app.chat2

import stats.localcache.StatManager

internal class StatsFlusherProvider(val component: SendbirdChatMain) : Function0<StatManager> {
  override fun invoke(): StatManager {
    return StatManager(
        component.sessionHolder.initParams.context,
        component::onStatsFlushed
    )
  }
}
