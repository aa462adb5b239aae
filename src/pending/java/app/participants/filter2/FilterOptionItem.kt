package app.participants.filter2

import app.plugins.PluginKey

/**
 * Every instance passes the same key "filterOption", whichever option it wraps.
 */
internal class FilterOptionItem(val filterOption: FilterOption) : PluginKey("filterOption")
