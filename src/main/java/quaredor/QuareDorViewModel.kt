/*
 * Fetches the helpdesk e-mail off the main thread and publishes it with the user's e-mail as one
 * pair for the screen to show.
 */
package quaredor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.flow.EmailArgs
import app.session2.SessionManager
import app.ui.ScopedViewModel

internal class QuareDorViewModel(
    private val store: SessionManager
) : ScopedViewModel(), QuareDorViewModelApi {

    private val userMessage = MutableLiveData<Pair<String, String>>()

    override fun getUserMessages() = userMessage

    override fun start(args: EmailArgs) {
        viewModelScope.launch(Dispatchers.IO) {
            // Null registration data or a missing helpdesk e-mail gives an empty string.
            val helpdeskEmail = store.getRegData()?.helpdeskEmail.orEmpty()
            withContext(Dispatchers.Main) {
                // LiveData's value setter must run on the main thread, hence the switch back.
                userMessage.value = Pair(args.email, helpdeskEmail)
            }
        }
    }
}
