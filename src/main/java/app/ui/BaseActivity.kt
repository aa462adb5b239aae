/*
 * Base activity that sets up shared services for every screen once its dependencies are injected.
 * onCreate builds the permission gate and the view model provider, applies the theme and status
 * bar colour, and registers a force-update handler as a lifecycle observer. It also starts a
 * coroutine that listens on a shared route channel and finishes the activity's affinity.
 * Subscriptions in disposables are released in onDestroy. Permission results for request code 43
 * become Permission values pushed to the gate's pending results, after which the gate's two maps
 * are emptied.
 */
package app.ui

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.flavour.FlavourDataProviderType
import app.navigation.ScreenRouter
import app.session2.SessionManager
import app.theme.ThemeProvider
import app.ui.listeners.resolveThemeColor
import beyondordinary.events.mobile.possible.R
import com.norrovan.base.ForceUpdateHandler
import com.norrovan.base.permissions.PermissionState
import javax.inject.Provider
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.disposables.CompositeDisposable
import permission.Permission
import permission.PermissionGate
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

abstract class BaseActivity : DashboardState(), UiCopiesHolder {
    lateinit var store: SessionManager
        @javax.inject.Inject set
    lateinit var permissionHelper: PermissionGate
    lateinit var activityNavigationHandler: ScreenRouter
        @javax.inject.Inject set
    @JvmField
    @javax.inject.Inject
    var viewModelOwner: MapViewModelFactory? = null
    lateinit var viewModelFactories: Map<Class<out Any>, @JvmSuppressWildcards Provider<Class<out ViewModel>>>
        @javax.inject.Inject set
    lateinit var injectors: Map<Class<out Any>, @JvmSuppressWildcards Provider<Any>>
        @javax.inject.Inject set

    /**
     * Not injected here; it must be assigned before onCreate builds the force-update handler, or
     * reading it there throws.
     */
    final override lateinit var uiCopiesProvider: UiCopiesFormatter

    lateinit var themeBuilderProvider: ThemeProvider
        @javax.inject.Inject set
    lateinit var networkChangeDetector: NetworkChangeDetector
        @javax.inject.Inject set
    lateinit var vmProvider: ViewModelProvider
    lateinit var forceUpdateHandler: ForceUpdateHandler
    /**
     * Like uiCopiesProvider, this must be set before onCreate reaches the force-update handler.
     */
    lateinit var flavourDataProviderType: FlavourDataProviderType
    @JvmField
    val disposables = CompositeDisposable()

    /** [disposables], by the name some screens use. */
    val compositeDisposable get() = disposables

    /**
     * The first read uses vmProvider, which exists only after onCreate, so reading the Lazy
     * earlier throws.
     */
    fun <T : ViewModel> viewModels(viewModelClass: Class<T>): Lazy<T> =
        lazy { vmProvider[viewModelClass] }

    /** The view model registered for [clazz], an interface or base type of it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> viewModelLazy(clazz: Class<T>): Lazy<T> = lazy { ViewModelByClass(this, clazz).invoke() as T }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        permissionHelper = PermissionGate(this)
        // Throws if viewModelOwner was not injected before onCreate; view models are then made
        // through that factory and kept per activity.
        vmProvider = ViewModelProvider(this, requireNotNull(viewModelOwner))

        setTheme(themeBuilderProvider.get().getStyleRes())

        forceUpdateHandler = ForceUpdateHandler(
            this,
            store,
            uiCopiesProvider,
            flavourDataProviderType
        )
        // From here on the handler receives this activity's lifecycle events.
        lifecycle.addObserver(forceUpdateHandler)

        // Resolved after setTheme, so the attribute is read from the theme just applied.
        window?.statusBarColor = resolveThemeColor(R.attr.eventStatusBarColor)

        // Runs in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            EventChannelHolder.eventChannel.collect { route ->
                when (route) {
                    is SecondaryRoute -> {
                        // Only RESUMED passes this check; for example, an activity that is only
                        // STARTED skips the router call but is still finished below.
                        if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                            activityNavigationHandler.goBack(this@BaseActivity)
                        }
                        // Runs whatever the lifecycle state, finishing this activity and those
                        // below it in the task with the same affinity.
                        finishAffinity()
                    }
                    is PrimaryRoute -> {
                        if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                            // Same rule as above, with closeScreen in place of goBack.
                            activityNavigationHandler.closeScreen(this@BaseActivity)
                        }
                        finishAffinity()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy; anything added to the disposed container afterwards is
        // disposed at once.
        disposables.dispose()
        super.onDestroy()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        with(permissionHelper) {
            // Results for any other request code reach only super.
            if (requestCode == 43) {
                // Rationale flags queried after the user answered, one per permission, in the same
                // order as grantResults.
                val shouldShow = BooleanArray(permissions.size) { i ->
                    activity.shouldShowRequestPermissionRationale(permissions[i])
                }

                with(shouldShowRationale) {
                    with(pendingResults) {
                        (permissions.indices).forEach { i ->
                            val permission = permissions[i]
                            // Only permissions that still have a pending result emit a value; the
                            // stored flag is removed either way.
                            val result = this[permission]
                            val granted = grantResults[i] == PackageManager.PERMISSION_GRANTED
                            // Flag recorded before the request; the !! below needs it present for
                            // every pending permission that was denied and has no rationale now.
                            val showRationale = shouldShowRationale[permission]
                            shouldShowRationale.remove(permission)
                            val noMoreAsk = shouldShow[i]
                            if (result != null) {
                                // Denied without any rationale before or after the request: the system dialog was not shown
                                if (granted) {
                                    result.onNext(Permission(permission, PermissionState.GRANTED))
                                } else if (noMoreAsk || showRationale!!) {
                                    result.onNext(Permission(permission, PermissionState.DENIED))
                                } else {
                                    result.onNext(
                                        Permission(permission, PermissionState.DENIED_NOT_SHOWN)
                                    )
                                }
                                // Each pending result completes after exactly one value.
                                result.onComplete()
                            }
                        }
                        // Empties pendingResults, the innermost receiver.
                        clear()
                    }
                    // Empties shouldShowRationale, including flags for permissions not in this
                    // callback.
                    clear()
                }
            }
        }
    }
}
