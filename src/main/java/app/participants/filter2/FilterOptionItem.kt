/*
 * Builds a PluginKey with the fixed name "filterOption" that carries a ParticipantFilter.
 */
package app.participants.filter2

import app.plugins.PluginKey
import filterstate.ParticipantFilter

internal class FilterOptionItem(val filterOption: ParticipantFilter) : PluginKey("filterOption")
