/*
 * Resolves a fragment's ViewModel from a map of injected factories. The map is keyed by model
 * class, and factoryProducer turns the factory into an instance. That instance is then routed
 * through the fragment's ViewModelStore, so the ViewModel lives in the store's scope.
 */
package app.ui

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

private class FragmentViewModelLazy<VM : ViewModel>(
    private val fragment: BaseScreenFragment,
    private val modelClass: Class<*>,
    private val factoryProducer: (Any) -> VM
) : Function0<VM> {

    override fun invoke(): VM {
        // Both lookups use requireNotNull, so a null map or an unknown class throws
        // IllegalArgumentException.
        val factories = requireNotNull(fragment.viewModelFactories)
        val factory = requireNotNull(factories[modelClass]?.get()) { "unknown factory class $modelClass" }
        val factoryViewModel = factoryProducer.invoke(factory)

        val ownerProducer = { fragment }
        val owner = ownerProducer.run {
            // With LazyThreadSafetyMode.NONE, the fragment is resolved on first use without
            // synchronization.
            lazy(LazyThreadSafetyMode.NONE, ownerProducer)
        }
        val ownerViewModelStore =
            { (owner.value as ViewModelStoreOwner).viewModelStore }
        val factoryPromise = {
            when (val lOwner = owner.value) {
                is HasDefaultViewModelProviderFactory -> lOwner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
        }
        // The store is keyed by the ViewModel's runtime class. If it already holds one, the stored
        // instance is returned and factoryViewModel is discarded.
        return fragment.createViewModelLazy(
            factoryViewModel::class as KClass<VM>,
            ownerViewModelStore,
            factoryPromise
        ) {
            AssistedViewModelFactory(factoryViewModel)
        }.value
    }
}
