/*
 * Pairs a typed feedback action name with an optional button state.
 */
package dashboard2

import app.ui.listeners.AgendaTypeAdapter

data class CommonFeedbackActionViewModel(
    val actionName: AgendaTypeAdapter<EventActionType>,
	val actionButton: AgendaTypeAdapter<ActionButtonState>?
)
