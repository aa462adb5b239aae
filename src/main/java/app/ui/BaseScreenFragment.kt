/*
 * Base for screen fragments built on UrlFocusHandler, with injected session, config and view model
 * maps, a provider set up in onViewCreated, and lazyViewModel lookups through factoryClassMap.
 * Subscriptions collected in disposables are disposed in onDestroy; visibilitySubject relays
 * hidden changes; each resume schedules the screen-view analytics job when getScreenEvent returns
 * one.
 */
package app.ui

import android.os.Bundle
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenAnalytics
import app.navigation.AppActions
import app.navigation.ModeMapper
import app.session2.SessionManager
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

abstract class BaseScreenFragment: UrlFocusHandler(), UiCopiesHolder {
    @Inject
    lateinit var store: SessionManager

    final override lateinit var uiCopiesProvider: UiCopiesFormatter

    @Inject
    lateinit var platformInfo: AppActions

    @Inject
    lateinit var remoteConfig: ModeMapper

    @Inject
    @JvmField var viewModelFactory: MapViewModelFactory? = null

    @Inject
    lateinit var factoryClassMap: @JvmSuppressWildcards Map<Class<*>, Provider<Class<out ViewModel>>>

    @Inject
    lateinit var viewModelFactories: Map<Class<*>, @JvmSuppressWildcards Provider<Any>>

    /**
     * Assigned in onViewCreated; lazyViewModel delegates must first be read after that, or the
     * lateinit read throws.
     */
    protected lateinit var viewModelProvider: ViewModelProvider

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> lazyViewModel(viewModelClass: Class<T>) = lazy {
        // An unmapped viewModelClass throws IllegalArgumentException; the cast to T is unchecked.
        viewModelProvider.get(
            factoryClassMap[viewModelClass]?.get() ?: throw IllegalArgumentException("unknown model class $viewModelClass")
        ) as T
    }

    /**
     * A container of disposables that is cleared when the fragment is destroyed.
    */
    val disposables = CompositeDisposable()

    /** [disposables], by the name some screens use. */
    val compositeDisposable get() = disposables

    /** Runs before onCreate, before the sheet's dialog and views exist; screens override it to set up early. */
    open fun onPreCreate() {}

    val visibilitySubject = PublishRelay.create<Boolean>()

    abstract fun getScreenEvent(): ScreenAnalytics?

    override fun onDestroy() {
        // Disposed before super.onDestroy, the reverse of BaseFragment's order.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Final, so subclasses see visibility only through visibilitySubject.
     */
    final override fun onHiddenChanged(hidden: Boolean) {
        visibilitySubject.accept(hidden)
    }

    override fun onResume() {
        super.onResume()
        getScreenEvent()?.let { event ->
            lifecycleScope.launch(Dispatchers.IO) { ScreenViewAnalyticsJob(event) }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModelProvider = ViewModelProvider(this, requireNotNull(viewModelFactory))
    }
}
