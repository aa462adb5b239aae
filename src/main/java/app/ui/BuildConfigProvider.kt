/*
 * Supplies fixed content values. The theme is a constant enum lookup, the title and url come from
 * the BuildFlavor whose flavorName is "prod", and the label formats the version_info string
 * resource with constant arguments. Looking up the flavor with first throws NoSuchElementException
 * when no flavor matches.
 */
package app.ui

import android.content.Context
import app.event.model.AppTheme
import beyondordinary.events.mobile.possible.R
import app.content.ContentSource

class BuildConfigProvider(
    private val context: Context,
) : ContentSource {
    override val state: AppTheme
        get() {
            // valueOf throws IllegalArgumentException if AppTheme has no constant with this name.
            return AppTheme.valueOf("BLUE")
        }
    override val title: String
        get() {
            // Joins the production flavor's prefix, optional event slug and suffix
            val flavor =
                BuildFlavor.values()
                    .first {
                        it.flavorName == "prod"
                    }
            val builder = StringBuilder()
            builder.append(flavor.hostPrefix)
            if (flavor.usesEventSlug) {
                builder.append("sampleevent24")
            }
            return builder.append(flavor.hostSuffix).toString()
        }
    override val url: String
        get() =
            BuildFlavor.values()
                .first { it.flavorName == "prod" }
                .url
    override val label: String
        get() =
            context.getString(
                R.string.version_info,
                "1.07",
                10,
            )

    override fun start() {
    }

    override fun refresh() {
    }

    override fun stop() {
    }
}
