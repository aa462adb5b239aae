/*
 * Base for layout-backed fragments that gives lazy view model delegates over injected maps.
 * onViewCreated sets vmProvider, which lazyViewModel and lazyViewModelFromProvider need before
 * their first read. The assisted variants build their own providers from viewModelFactories, and
 * lazyParentViewModel scopes to the parent fragment. disposables are disposed in onDestroy,
 * visibilitySubject relays hidden changes, and each resume schedules the screen-view analytics job
 * on the IO dispatcher when getScreenEvent returns one.
 */
package app.ui

import android.os.Bundle
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenAnalytics
import app.ui.NetworkChangeDetector
import app.navigation.ModeMapper
import app.navigation.ScreenRouter
import app.session2.SessionManager
import app.ui.listeners.resolveThemeColor
import beyondordinary.events.mobile.possible.R
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

/**
 * Fragments may use this base class for convenient access to
 * [SessionManager] .
 */
abstract class BaseFragment : LayoutFragment, UiCopiesHolder {

    constructor(@LayoutRes layout: Int) : super(layout)

    @Inject
    lateinit var networkChangeDetector: NetworkChangeDetector

    @Inject
    lateinit var store: SessionManager

    final override lateinit var uiCopiesProvider: UiCopiesFormatter

    @Inject
    lateinit var remoteConfig: ModeMapper

    @Inject
    lateinit var configProvider: ScreenRouter

    @Inject
    @JvmField var viewModelFactory: MapViewModelFactory? = null

    @Inject
    @JvmField var factoryClassMap: @JvmSuppressWildcards Map<Class<*>, Provider<Class<out ViewModel>>>? = null

    @Inject
    @JvmField var viewModelFactories: Map<Class<*>, @JvmSuppressWildcards Provider<Any>>? = null

    /**
     * Set in onViewCreated; reading it earlier, as from a lazyViewModel delegate, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vmProvider: ViewModelProvider

    private var parentViewModelProvider: ViewModelProvider? = null

    @Inject
    lateinit var platformConstantCopyProvider: TextResolver

    @Suppress("UNCHECKED_CAST")
    fun <T> lazyViewModel(viewModelClass: Class<T>): Lazy<T> = lazy {
        // Maps the asked-for class to its registered ViewModel class; a missing factoryClassMap
        // fails requireNotNull, and an unmapped class throws IllegalArgumentException.
        val modelClass = requireNotNull(factoryClassMap)[viewModelClass]?.get()
            ?: throw IllegalArgumentException("unknown model class $viewModelClass")
        vmProvider.get(modelClass) as T
    }

    /**
     * The view model that [viewModelProducer] makes with the factory registered for [factoryClass]
     * in viewModelFactories; one per fragment and factory class.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <VM, reified F : Any> lazyAssistedViewModel(
        factoryClass: Class<F> = F::class.java,
        crossinline viewModelProducer: (F) -> VM,
    ): Lazy<VM> = lazy {
        // The Provider's result is cast to F, so a registered factory of another type also ends in
        // the unknown-factory exception.
        val factory = requireNotNull(viewModelFactories)[factoryClass]?.get() as? F
            ?: throw IllegalArgumentException("unknown factory class $factoryClass")
        // The producer runs only when this fragment's store holds nothing under factoryClass.name;
        // otherwise the stored instance is returned and cast to VM.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProducer(factory) as T
        })[factoryClass.name, ViewModel::class.java] as VM
    }

    /** [lazyViewModel] for the view model registered for [viewModelClass] (by default the type asked for). */
    inline fun <reified T> lazyViewModelFromProvider(viewModelClass: Class<T> = T::class.java): Lazy<T> = lazyViewModel(viewModelClass)

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : ViewModel> bindAssistedInjectionViewModel(viewModelClass: Class<T>,
                                              crossinline factoryProvider: (AssistedViewModelFactory<T>) -> T?
    ): Lazy<T?> = lazy {
        // factoryProvider gets the registered AssistedViewModelFactory, and its result is wrapped
        // to be handed out for any class; it runs on first read even when viewModels then finds a
        // stored T, leaving that result unused.
        val assistedViewModelFactory = AssistedViewModelFactory2(viewModel = factoryProvider((requireNotNull(viewModelFactories)[viewModelClass]?.get()
            ?: throw IllegalArgumentException("unknown factory class $viewModelClass")) as AssistedViewModelFactory<T>))

        viewModels<T>(factoryProducer = { assistedViewModelFactory }).value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> lazyParentViewModel(viewModelClass: Class<T>): Lazy<T> = lazy {

        val parentFragment = parentFragment
            ?: error("$this Fragment does not have parent fragment. Can bind parent fragment view model.")
        if (parentViewModelProvider == null) {
            if (parentFragment == null) {
                if (host == null) error("Fragment $this is not attached to any Fragment or host")
                else
                    error("Fragment $this is not a child Fragment, it is directly attached to $host")
            }
            // Scoped to the parent, so sibling children asking for the same class share the
            // parent's single instance.
            parentViewModelProvider = ViewModelProvider(
                parentFragment,
                requireNotNull(viewModelFactory)
            )
        }

        // Resolved through this fragment's own factoryClassMap, so the class must be mapped here
        // just as for lazyViewModel.
        val parentFragmentToViewModelMap = requireNotNull(this.factoryClassMap)

        parentViewModelProvider!!.get(
            parentFragmentToViewModelMap[viewModelClass]?.get() ?: throw IllegalArgumentException("unknown model class $viewModelClass")
        ) as T
    }

    /**
     * A container of disposables that is cleared when the fragment is destroyed.
     */
    val disposables = CompositeDisposable()

    /**
     * Emits each hidden flag from onHiddenChanged; PublishRelay keeps no value, so late
     * subscribers miss earlier flags.
     */
    val visibilitySubject = PublishRelay.create<Boolean>()

    abstract fun getScreenEvent(): ScreenAnalytics?

    override fun onDestroy() {
        // A CompositeDisposable that is already disposed also disposes anything added to it later.
        super.onDestroy()
        disposables.dispose()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        visibilitySubject.accept(hidden)
        // Re-applies the status bar color each time the fragment is shown again, not only at view
        // creation.
        if(!hidden){
            applyStatusBarColor()
        }
    }

    override fun onResume() {
        super.onResume()
        getScreenEvent()?.let { event ->
            lifecycleScope.launch(Dispatchers.IO) { ScreenViewAnalyticsJob(event) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vmProvider = ViewModelProvider(this, requireNotNull(viewModelFactory))
        applyStatusBarColor()
    }

    /**
     * Open for subclasses; when there is no activity or window, Kotlin skips the assignment and
     * with it the theme lookup, while requireContext throws if the fragment is detached.
     */
    open fun applyStatusBarColor() {
        activity?.window?.statusBarColor =
            requireContext().resolveThemeColor(R.attr.eventStatusBarColor)
    }
}
