/*
 * One choosable filter entry: identifier is the value that gets selected, and name is the label
 * shown.
 */
package agenda.sort

data class ScheduleListPluginUiOption(
    val identifier: Any,
    val name: String
)
