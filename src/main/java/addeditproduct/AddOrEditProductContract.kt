/*
 * Extends the form host with a saved-result stream, dialog clearing and a start entry point.
 */
package addeditproduct

import app.form.FormFragmentHost
import kotlinx.coroutines.flow.SharedFlow

interface AddOrEditProductContract : FormFragmentHost {
    val savedState: SharedFlow<Boolean>
    fun clearDialogs()
    fun start()
}
