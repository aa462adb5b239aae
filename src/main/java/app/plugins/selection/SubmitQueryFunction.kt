/*
 * Starts a coroutine in the view model's scope on the Default dispatcher, and that coroutine runs
 * SearchRelaySubscriptionCoroutine with the query. The caller returns at once.
 */
package app.plugins.selection

import androidx.lifecycle.viewModelScope
import com.norrovan.plugins.PluginsActivityViewModel
import com.norrovan.plugins.SearchRelaySubscriptionCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmitQueryFunction(private val viewModel: PluginsActivityViewModel)
    : (String) -> Unit
{
    override fun invoke(p1: String) {
        // Work launched in viewModelScope is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(
            context = Dispatchers.Default,
            block = { SearchRelaySubscriptionCoroutine(viewModel, p1).run() }
        )
    }
}
