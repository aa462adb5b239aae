/*
 * Carries a SortOption under the fixed plugin key "sortOption", whichever option it holds.
 */
package sh

import app.plugins.PluginKey

class SortOptionWrapper(
    val sortOption: SortOption
) : PluginKey("sortOption") {
}
