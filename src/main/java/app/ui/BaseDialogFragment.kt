package app.ui

import android.os.Bundle
import io.reactivex.rxjava3.disposables.CompositeDisposable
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

/**
 * Dialog Fragments may use this base class for convenient access to
 * [SessionManager].
 *
*/
abstract class BaseDialogFragment : GcOffsetAction(),
    UiCopiesHolder {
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

    /**
     * Public and cleared in onDestroy, so subclasses may add their own disposables here.
     */
    val disposables = CompositeDisposable()

    /**
     * Override this method to return a `ScreenAnalytics` object for reporting
     * screen analytics. Return `null` if this functionality is not required.
     */
    abstract fun getScreenEvent(): ScreenAnalytics?

    final override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Final: subclasses control reporting only through getScreenEvent, where null turns it off.
     */
    final override fun onResume() {
        super.onResume()
        getScreenEvent()?.let { event ->
            lifecycleScope.launch(Dispatchers.IO) { ScreenViewAnalyticsJob(event) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fails early when no view model factory was injected
        val factory = requireNotNull(viewModelFactory)
        // The provider built here is not stored, so the call only checks that a factory exists and
        // builds a provider against this fragment's store.
        ViewModelProvider(
            viewModelStore,
            factory,
            defaultViewModelCreationExtras
        )
    }
}
