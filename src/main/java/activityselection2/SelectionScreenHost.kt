package activityselection2

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The state flows are star-projected, so callers must cast their values.
 */
interface SelectionScreenHost {
    val uiState: SharedFlow<*>
    val pendingState: SharedFlow<*>
    val errorState: SharedFlow<*>
    fun setStep(step: Int)
    fun dismiss()
    fun onBack()
    fun hideProgress()
    fun start()
    val events: SharedFlow<*>
}
