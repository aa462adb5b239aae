/*
 * Chooses a theme provider by the session's registered theme, or else by the application's own
 * state, and creates the theme on each call.
 */
package app.theme

import app.content.ContentSource
import app.event.model.AppTheme
import app.session2.SessionManager
import javax.inject.Provider

internal class ThemeProviderResolver(
    private val buildersMap: Map<AppTheme?, Provider<Theme>>,
    private val appDataStore: SessionManager,
    private val applicationDataProvider: ContentSource
) : ThemeProvider {
    override fun get(): Theme {
        // exact key, then identity match, then the application's own key
        val builder = buildersMap[appDataStore.getRegData()?.theme]
            ?: buildersMap.entries.find { it.key === appDataStore.getRegData()?.theme }?.value
            ?: buildersMap[applicationDataProvider.state]
            ?: throw IllegalArgumentException("unknown model class ${appDataStore.getRegData()?.theme}")

        try {
            // Any provider failure, including a null result, is rethrown wrapped in
            // RuntimeException.
            return builder.get()!!
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
