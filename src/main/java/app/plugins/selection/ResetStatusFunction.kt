/*
 * Callback that pushes an empty string into the view model's search relay on each call.
 */
package app.plugins.selection

import com.norrovan.plugins.PluginsActivityViewModel

class ResetStatusFunction(val viewModel: PluginsActivityViewModel)
    : (Unit) -> Unit
{
    override fun invoke(p1: Unit) {
        viewModel.searchRelay.accept("")
    }
}
