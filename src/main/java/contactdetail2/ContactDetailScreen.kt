package contactdetail2

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow as t0_2
import kotlinx.coroutines.flow.StateFlow as u0_2

/**
 * Screen contract driven by the contact detail flow; also runs scoped tasks.
 */
interface ContactDetailScreen: ScopedTaskRunner {
    fun showContent()
    fun start()
    fun setEditable(editable: Boolean)
    fun close()
    fun showLoading()
    fun showFields(fields: Map<Any, Any>)
    fun showProgress()
    fun showError()
    fun getMenu(): u0_2<*>
    fun getActions(): t0_2<*>
    fun showMessage(message: String)
}
