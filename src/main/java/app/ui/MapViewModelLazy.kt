/*
 * Resolves the map presenter view model from the activity's injected
 * MapPresenter.PresenterFactory, which the caller turns into a factory object, and keeps that
 * object in the activity's ViewModelStore.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrovan.feature.map.MapPresenter

class MapViewModelLazy(
    private val viewModelStoreOwner: BaseActivity,
    private val factoryProvider: (MapPresenter.PresenterFactory) -> Any
) : Function0<Any> {
    private val modelClass = MapPresenter.PresenterFactory::class.java

    override fun invoke(): Any {

        // Throws IllegalArgumentException when the activity has no injector map; a missing entry
        // fails on the next line, naming the class.
        val injector = requireNotNull(viewModelStoreOwner.injectors)[modelClass]
        val instance = requireNotNull(injector?.get()) { "unknown factory class $modelClass" }
        val factory: Any = factoryProvider.invoke(instance as MapPresenter.PresenterFactory)

        // The key comes from Any's class and any stored instance matches it, so later calls return
        // the first stored object.
        return ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            SingleInstanceViewModelFactory(factory),
            viewModelStoreOwner.defaultViewModelCreationExtras
        )[Any::class.java as Class<ViewModel>]
    }
}
