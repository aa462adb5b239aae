/*
 * Hosts the app's main screen: a single fragment container driven by FragNavController, with a
 * dashboard fragment as its root and the HomeNavigation view model keeping a parallel stack of
 * navigation entries. Screen requests arrive from ScreenRegistry streams and the view model, and
 * are either pushed onto the navigator or shown as dialog fragments. Back presses, tab-index
 * requests and notification handling pop the view-model stack and the navigator together, so the
 * two stay in step. The activity also routes deeplinks and notification intents, triggers update
 * prompts and the notification permission request, and restarts its task when the view model
 * reports stale data.
 */
package com.norrovan.feature.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleOwner
import beyondordinary.events.mobile.possible.R
import com.norrovan.App
import com.norrovan.FlexibleUpdateHandler
import com.norrovan.navigation.NotificationType
import app.ui.BaseActivity
import app.ui.NavigationTarget
import dashboard.DashboardHostFragment
import app.ui.listeners.openDialogs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.ui.state.ParcelableBase
import org.json.JSONArray
import permission.PermissionPrefetcher
import app.fragment.factory.FragmentHolder
import app.fragment.factory.ScreenRegistry
import java.lang.ref.WeakReference

class MainActivity : BaseActivity() {
    private val viewModel: HomeNavigation by viewModelLazy(HomeNavigation::class.java)

    companion object {

        // The view model is asked to pop to index - 1 and then pops one more entry, while the
        // navigator pops index fragments. For index 3 this is popEntries(2), popEntry(),
        // popFragments(3). The animations of the last popped FragNav entry are reused for the pop,
        // falling back to the fade options.
        fun navigateToIndex(activity: MainActivity, index: Int) {
            val toIndex = index - 1
            activity.viewModel.popEntries(toIndex)
            val topOfStackEntry = activity.viewModel.popEntry()
            val options =
                (topOfStackEntry as? HomeNavigationController.NavEntry.FragNav)?.options ?: activity.viewModel.fadeOptions
            activity.fragmentNavigator.popFragments(index, options)
        }

        // Does nothing while the force-update dialog is showing. Dialog fragments are shown
        // through fm and tagged with their class name. Any other fragment is pushed on the
        // navigator, whatever fm is.
        fun showFragment(
            activity: MainActivity,
            fm: FragmentManager,
            frag: Fragment,
            options: FragNavTransactionOptions
        ) {
            val dialog = activity.forceUpdateHandler.forceUpdateDialog
            if (dialog == null || !dialog.isShowing) {
                if (frag is DialogFragment) {
                    frag.show(fm, frag.javaClass.name)
                } else {
                    activity.fragmentNavigator.pushFragment(frag, options)
                }
            }
        }

        // Walks this manager and every child manager depth-first, dismissing each dialog fragment
        // found. A failing dismiss is swallowed so that the remaining fragments are still visited.
        // A null manager or an empty fragment list simply returns.
        fun dismissDialogFragments(fm: FragmentManager?) {
            val fragments = fm?.fragments ?: return
            if (fragments.isEmpty()) return
            for (fragment in fragments) {
                if (fragment is DialogFragment) {
                    try {
                        fragment.dismiss()
                    } catch (_: Exception) {}
                }
                dismissDialogFragments(fragment.childFragmentManager)
            }
        }
    }

    private var flexibleUpdateHandler: FlexibleUpdateHandler? = null
    /**
     * Set true in onPause and onStop and false in onResume; read by the back callback to pick the
     * pop options.
     */
    private var inBackground: Boolean = false

    /**
     * Taken from the launch intent in onCreate and replaced by any deeplink arriving through
     * onNewIntent.
     */
    private var deeplinkAction: NavigationTarget? = null

    /**
     * Built against supportFragmentManager when the activity is constructed, but usable only after
     * onCreate configures and initializes it.
     */
    private val fragmentNavigator: FragNavController =
        FragNavController(supportFragmentManager, R.id.fragment_container)

    /**
     * Pops one view-model entry per back press. Only a FragNav entry can pop the navigator. A null
     * entry, another entry kind, the root fragment or a failed pop all fall through to finish().
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val entry = viewModel.popEntry()
            if (entry != null && entry is HomeNavigationController.NavEntry.FragNav) {
                val options = if (inBackground) {
                    // Rebuilt from the entry's animations while the activity is in the background
                    val builder = FragNavTransactionOptions.newBuilder()
                    builder.sharedElements = ArrayList()
                    val entryOptions = entry.options
                    builder.customAnimations(entryOptions.enterAnimation, entryOptions.exitAnimation, entryOptions.popEnterAnimation, entryOptions.popExitAnimation)
                    // Lets the pop commit even after the instance state may already have been
                    // saved, which can happen once the activity is paused or stopped.
                    builder.allowStateLoss = true
                    builder.build()
                } else {
                    entry.options
                }
                if (!fragmentNavigator.isRootFragment && fragmentNavigator.popFragments(1, options)) return
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        flexibleUpdateHandler = FlexibleUpdateHandler(WeakReference(this), uiCopiesProvider)
        deeplinkAction = intent.getParcelableExtra<NavigationTarget>("extra_deeplink_forward_action")

        // A force-update request in the intent takes precedence. The flexible update check runs
        // only when no update has already been requested through the shared FlexibleUpdateHandler
        // flag.
        if (intent.hasExtra("extra_show_force_update") && intent.getBooleanExtra("extra_show_force_update", false)) {
            forceUpdateHandler.showForceUpdateDialog()
        } else if (!FlexibleUpdateHandler.isUpdateRequested) {
            flexibleUpdateHandler?.check()
        }

        // Saved state is reused only when it was written during a configuration change (see
        // onSaveInstanceState). Otherwise the navigator starts fresh from the root fragment.
        val restored = savedInstanceState != null && savedInstanceState.containsKey("has_changed_orientation") && savedInstanceState.getBoolean("has_changed_orientation")
        // A non-blocking deeplink goes to the root fragment as an argument keyed by the
        // NavigationTarget class name. Blocking ones go to the view model further down.
        val action = deeplinkAction?.takeIf { !it.isBlocking }
        val rootFragment = DashboardHostFragment().apply {
            arguments = (Bundle().apply {
                if (action != null) putParcelable(NavigationTarget::class.java.name, action)
            })
        }
        fragmentNavigator.apply {
            rootFragmentListener = FragmentHolder(rootFragment)
            defaultTransactionOptions = viewModel.fadeOptions
            fragmentHideStrategy = 1
            // initialize must come after the root listener and default options are set, because it
            // builds the root stack from them.
            initialize(savedInstanceState = if (restored) savedInstanceState else null)
        }

        // Registry requests are forwarded to the view model rather than shown here.
        ScreenRegistry.mainScreens.subscribe { viewModel.pushHomeScreen(it) }
            .addTo(compositeDisposable)
        ScreenRegistry.dialogScreens.subscribe { viewModel.presentHomeScreen(it) }
            .addTo(compositeDisposable)

        // Moved to the main thread because navigateToIndex performs fragment transactions.
        ScreenRegistry.tabIndex
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { index ->
                navigateToIndex(this, index)
            }.addTo(compositeDisposable)

        // POST_NOTIFICATIONS exists only from API 33. When it is not yet granted, the prefetcher
        // runs once as a map step over a single dummy item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = Manifest.permission.POST_NOTIFICATIONS
            if (!(permissionHelper.isPermissionGranted(permission))) {
                Observable.just("")
                    .map(PermissionPrefetcher(permissionHelper, arrayOf(permission)))
                    .subscribe()
                    .addTo(compositeDisposable)
            }
        }
        // The entry's parcel is merged into the fragment's existing arguments under the parcel's
        // runtime class name. The last fragment's child manager is preferred so that dialogs
        // attach there. Only FragNav entries are shown.
        viewModel.observeNavigationEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { controllerEntry ->
                val frag = controllerEntry.fragmentProvider()
                controllerEntry.parcel?.let { params ->
                    frag.arguments = ((frag.arguments ?: Bundle()).apply {
                        putParcelable(params::class.java.name, params)
                    })
                }
                val fm =
                    supportFragmentManager.fragments.lastOrNull()?.childFragmentManager
                        ?: supportFragmentManager
                if (controllerEntry is HomeNavigationController.NavEntry.FragNav) {
                    showFragment(this, fm, frag, controllerEntry.options)
                }
            }.addTo(compositeDisposable)

        ScreenRegistry.activityRequests
            .subscribe {
                startActivity(
                    Intent(
                        this,
                        null as Class<*>?
                    ).apply {
                        putExtra(
                            null as String?,
                            null as Parcelable?,
                        )
                    },
                )
            }.addTo(compositeDisposable)

        // On a stale signal, the task is restarted with a fresh instance of this activity's
        // component and every activity in the task affinity is finished.
        viewModel.observeStale()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    startActivity(Intent.makeRestartActivityTask(intent?.component))
                    finishAffinity()
                }
            }.addTo(compositeDisposable)

        // Pending navigations are collected with the activity's lifecycle scope and handed to
        // NotificationStateHandler.
        lifecycleScope.launch {
            viewModel.observeNavigations().collect(NotificationStateHandler(this@MainActivity, this))
        }

        val app = application as App
        // Registered here and removed in onDestroy.
        App.observeLifecycle(appLifecycleObserver)
        intent?.let { handleNotificationIntent(it) }
        // A blocking deeplink is handed to the view model instead of the root fragment
        deeplinkAction?.let { action ->
            if (action.isBlocking) {
                viewModel.handleDeeplink(action)
            }
        }

        // Registered last, after the navigator and the view model are wired.
        onBackPressedDispatcher.addCallback(backCallback)
    }

    override fun onDestroy() {
        flexibleUpdateHandler = null
        val app = application as App
        // Main.immediate runs the removal at once when already on the main thread, or otherwise
        // posts it to the main thread.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            App.removeLifecycleObserver(appLifecycleObserver)
        }
        backCallback.remove()
        super.onDestroy()
    }

    /**
     * Notification extras are handled first. Any deeplink then resets the navigator to tab 0 and
     * goes to the view model, whether or not it is blocking.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let { handleNotificationIntent(it) }

        val action = intent?.getParcelableExtra<NavigationTarget>("extra_deeplink_forward_action")
        if (action != null) {
            deeplinkAction = action
            fragmentNavigator.switchTab(0, fragmentNavigator.defaultTransactionOptions)
            viewModel.handleDeeplink(action)
        }
    }

    override fun onPause() {
        inBackground = true
        super.onPause()
    }

    override fun onResume() {
        inBackground = false
        super.onResume()
    }

    /**
     * The FragNav keys are written by hand. The fragment stacks are stored as a JSON array of tag
     * arrays, for example two stacks become [["t1","t2"],["t3"]].
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // onCreate reads this flag to decide whether to restore the navigator.
        outState.putBoolean("has_changed_orientation", isChangingConfigurations)
        outState.putInt(FragNavController.EXTRA_TAG_COUNT, fragmentNavigator.tagCount)
        outState.putInt(FragNavController.EXTRA_SELECTED_TAB_INDEX, fragmentNavigator.currentStackIndex)
        val currentFrag = fragmentNavigator.currentFrag
        if (currentFrag != null) {
            outState.putString(FragNavController.EXTRA_CURRENT_FRAGMENT, currentFrag.tag)
        }
        try {
            val globalStackList = JSONArray()
            for (stack in fragmentNavigator.fragmentStacksTags) {
                val fragmentTagStack = JSONArray()
                for (tag in stack) {
                    fragmentTagStack.put(tag)
                }
                globalStackList.put(fragmentTagStack)
            }

            outState.putString(FragNavController.EXTRA_FRAGMENT_STACK, globalStackList.toString())
        } catch (e: Throwable) {
            // The fragment stacks are left out of the saved state
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        inBackground = true
        super.onStop()
    }

    /**
     * Acts only when a "type" string is present and "meta" deserializes to a Map.
     * NotificationType.valueOf throws IllegalArgumentException for a name outside the enum.
     */
    fun handleNotificationIntent(intent: Intent) {
        if (intent.hasExtra("type")) {
            val stringExtra = intent.getStringExtra("type")
            if (stringExtra != null) {
                val type = NotificationType.valueOf(stringExtra)
                val meta = intent.getSerializableExtra("meta") as? Map<*, *>
                if (meta != null) {
                    @Suppress("UNCHECKED_CAST")
                    viewModel.navigateFromNotification(type, meta as Map<Any, Any>)
                }
            }
        }
    }

    /**
     * Tied to the application lifecycle through App. On start it checks staleness, which can lead
     * to the restart in observeStale; on stop it records the refresh time. Exceptions from either
     * call are swallowed.
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            try {
                viewModel.checkStaleness()
            } catch (_: Exception) {
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            try {
                viewModel.recordRefreshTime()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Clears every open dialog and dialog fragment before routing. Then it either lets an existing
     * handler fragment take the notification or shows the entry's fragment.
     */
    internal class NotificationStateHandler(private val activity: MainActivity, private val scope: CoroutineScope): FlowCollector<PendingNavigation> {
        override suspend fun emit(value: PendingNavigation) {
            val controllerEntry = value.entry
            val frag = controllerEntry.fragmentProvider()
            controllerEntry.parcel?.let { params ->
                frag.arguments = (Bundle().apply {
                    putParcelable(params::class.java.name, params)
                })
            }
            for(dialog in openDialogs) {
                try {
                    if (dialog.get()?.isShowing ?: false) {
                        dialog.get()?.dismiss()
                    }
                } catch (_: Exception) {}
            }
            dismissDialogFragments(activity.supportFragmentManager)
            // Bottom sheets are excluded so that they can neither handle the notification nor
            // count toward the pop depth.
            val fragments = activity.supportFragmentManager.fragments
                .filter { it !is BottomSheetDialogFragment }
            // The topmost fragment that supports the notification type handles it
            val handlingFragment = fragments
                .filterIsInstance<NotificationHandler>()
                .reversed()
                .firstOrNull { fragment ->
                    fragment.supportedNotificationTypes().contains(value.type)
                }
            if (handlingFragment != null) {
                handlingFragment.handleNotification(value.type, value.params)
                val targetId = handlingFragment.id
                // Number of fragments above the handling one, or -1 when it is not found
                val indexStack = fragments
                    .reversed()
                    .indexOfFirst { fragment -> fragment === handlingFragment }
                // For fragments [A, B, C] with handler A, the reversed list is [C, B, A] and the
                // index is 2, so two fragments are popped. An index of 0 means the handler is
                // already on top.
                if (indexStack > 0) {
                    navigateToIndex(activity, indexStack)
                }
                return
            }

            // With no handler found, the fragment is shown through the top-level manager rather
            // than a child manager.
            if (controllerEntry is HomeNavigationController.NavEntry.FragNav) {
                val fm = activity.supportFragmentManager
                showFragment(activity, fm, frag, controllerEntry.options)
            }
        }

    }
}
