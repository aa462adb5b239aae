/*
 * Decodes app-config JSON through the store's shared adapter; parse errors reach the caller.
 */
package app.session

import com.norrovan.core.classes.AppConfig

internal class AppConfigDecoder(
    private val store: SessionStore,
) : (String) -> AppConfig? {
    override fun invoke(value: String): AppConfig? = store.appConfigAdapter.fromJson(value)
}
