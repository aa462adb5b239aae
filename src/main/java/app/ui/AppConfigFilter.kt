/*
 * Predicate true only for ConfigEvents that are AppConfig; INSTANCE holds one shared copy.
 */
package app.ui

import app.event.model.ConfigEvent
import com.norrovan.core.classes.AppConfig

internal class AppConfigFilter : (ConfigEvent) -> Boolean {
    companion object {
        val INSTANCE = AppConfigFilter()
    }

    override fun invoke(config: ConfigEvent) = config is AppConfig
}
