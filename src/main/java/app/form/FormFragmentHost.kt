package app.form

import actionstate.ActionState
import actionstate.ScopedTaskRunner
import app.navigation.AppActions
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * What a dynamic form screen asks of its view model: the form's state, the action states to
 * show, the saves to react to, and the save itself.
 */
interface FormFragmentHost : ScopedTaskRunner {
    /** Loading, loaded fields, empty or error. */
    val stateFlow: StateFlow<DynamicFormViewModel.FormState>

    val actionStateFlow: Observable<ActionState> get() = scope

    /** Emits once a save went through. */
    val submitStateFlow: SharedFlow<*>

    /** A save that went through ends the screen's unsaved-changes check. */
    val uiStateFlow: Flow<FormNavigation> get() = submitStateFlow.map { FormNavigation.Terminate }

    val navigationHandler: AppActions

    /** Checks the form and sends its answers. */
    fun onSaveClicked()

    fun reloadForm() = onSaveClicked()
}

/** Where the form screen goes next. */
sealed interface FormNavigation {
    data object Terminate : FormNavigation
}
