package app.paymentdetails

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import app.ui.AssistedViewModelFactory
import app.ui.BaseFragment

/**
 * The fragment's view model, built once by [create] from the assisted factory that the fragment's
 * factory map holds under [factoryClass].
 */
@Suppress("UNCHECKED_CAST")
inline fun <F, reified VM : ViewModel> BaseFragment.assistedViewModels(factoryClass: Class<F>, crossinline create: (F) -> VM): Lazy<VM> =
    viewModels<VM>(factoryProducer = {
        val factory = requireNotNull(requireNotNull(viewModelFactories)[factoryClass]) { "unknown factory class $factoryClass" }.get() as F
        AssistedViewModelFactory(create(factory))
    })
