/*
 * Global optional handler called with a selected label string.
 */
package app.navigation

object LabelCallbacks {
    var onLabelSelected: ((String) -> Unit)? = null
}
