/*
 * Wraps one ready-made ViewModel so that a ViewModelProvider hands back that same instance for
 * whatever class it asks for.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AssistedViewModelFactory<VM : ViewModel>(private val viewModel: VM) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModel as T
    }
}
