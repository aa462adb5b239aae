package com.norrovan.feature.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.q_2
import androidx.fragment.app.i0_2
import androidx.fragment.app.n_2
import androidx.fragment.app.p_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.u_2
import beyondordinary.events.mobile.possible.R
import com.norrovan.App
import com.norrovan.FlexibleUpdateHandler
import com.norrovan.navigation.NotificationType
import app.ui.BaseActivity
import app.ui.NavigationTarget
import dashboard.DashboardHostFragment
import dialogs.KeyboardDialogs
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
    private val viewModel: HomeNavigation by lazyViewModel(HomeNavigation::class.java)

    companion object {

        fun navigateToIndex(activity: MainActivity, index: Int) {
            // The view model drops one fewer entry than the requested index, so the entry popped
            // next is the one whose options drive the transition.
            val toIndex = index - 1
            activity.viewModel.popEntries(toIndex)
            val topOfStackEntry = activity.viewModel.popEntry()
            val options =
                (topOfStackEntry as? HomeNavigationController.NavEntry.FragmentNavEntry)?.options ?: activity.viewModel.fadeOptions
            activity.fragmentNavigator.j(index, options)
        }

        fun showFragment(
            activity: MainActivity,
            fm: i0_2,
            frag: p_2,
            options: ec.c_2
        ) {
            val dialog = activity.forceUpdateHandler.dialog
            // While the force-update dialog is showing, no screen is shown, so navigation cannot
            // hide it.
            if (dialog == null || !dialog.isShowing) {
                // Dialog fragments are shown through the given manager under their class name; all
                // other fragments go through the navigator.
                if (frag is n_2) {
                    frag.E1(fm, frag.javaClass.name)
                } else {
                    activity.fragmentNavigator.k(frag, options)
                }
            }
        }

        fun dismissDialogFragments(fm: i0_2?) {
            // Both a null manager and an empty list end the recursion.
            val fragments = fm?.c?.f() ?: return
            if (fragments.isEmpty()) return
            for (fragment in fragments) {
                if (fragment is n_2) {
                    // A failed dismiss is ignored so the walk still reaches this fragment's
                    // children and the remaining siblings.
                    try {
                        fragment.v1()
                    } catch (_: Exception) {}
                }
                // Nested child managers are walked depth-first so dialogs inside child fragments
                // are dismissed too.
                dismissDialogFragments(fragment.s0())
            }
        }
    }

    private var flexibleUpdateHandler: FlexibleUpdateHandler? = null
    private var inBackground: Boolean = false

    private var deeplinkAction: NavigationTarget? = null

    private val fragmentNavigator: ec.a_2 =
        ec.a_2(supportFragmentManager, R.id.fragment_container)

    private val backCallback = object : q_2(true) {
        override fun a() {
            val entry = viewModel.popEntry()
            if (entry != null && entry is HomeNavigationController.NavEntry.FragmentNavEntry) {
                // While paused or stopped, the entry's animations are copied into a new options
                // object rather than using the entry's options as they are.
                val options = if (inBackground) {
                    // Rebuilt from the entry's animations while the activity is in the background
                    val builder = ec.c_2.a_2()
                    builder.a = ArrayList()
                    val entryOptions = entry.options
                    builder.a(entryOptions.b, entryOptions.c, entryOptions.d, entryOptions.e)
                    builder.f = true
                    ec.c_2(builder)
                } else {
                    entry.options
                }
                // When the navigator does not take the back step, the method falls through and
                // finishes the activity.
                if (!fragmentNavigator.i() && fragmentNavigator.j(1, options)) return
            }
            // Reached for an empty stack, a non-fragment entry, or an unhandled pop.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        flexibleUpdateHandler = FlexibleUpdateHandler(WeakReference(this), uiCopiesProvider)
        // Read once here; onNewIntent replaces it when a later intent carries a deeplink.
        deeplinkAction = intent.getParcelableExtra<NavigationTarget>("extra_deeplink_forward_action")

        // A forced update takes precedence, and the flexible check is skipped entirely in that
        // case.
        if (intent.hasExtra("extra_show_force_update") && intent.getBooleanExtra("extra_show_force_update", false)) {
            forceUpdateHandler.showForceUpdateDialog()
        } else if (!FlexibleUpdateHandler.isUpdateRequested) {
            flexibleUpdateHandler?.check()
        }

        // The restored stacks are only reused after a configuration change, because
        // onSaveInstanceState stores isChangingConfigurations under this key and any other
        // recreation starts from a fresh root.
        val restored = savedInstanceState != null && savedInstanceState.containsKey("has_changed_orientation") && savedInstanceState.getBoolean("has_changed_orientation")
        // Only a non-blocking deeplink is passed to the root fragment in its arguments.
        val action = deeplinkAction?.takeIf { !it.isBlocking() }
        val rootFragment = DashboardHostFragment().apply {
            r1(Bundle().apply {
                if (action != null) putParcelable(NavigationTarget::class.java.name, action)
            })
        }
        fragmentNavigator.apply {
            b = FragmentHolder(rootFragment)
            a = viewModel.fadeOptions
            d = 1
            h(if (restored) savedInstanceState else null)
        }

        ScreenRegistry.mainScreens.subscribe { viewModel.presentHomeScreen(it) }
            .addTo(compositeDisposable)
        ScreenRegistry.dialogScreens.subscribe { viewModel.pushHomeScreen(it) }
            .addTo(compositeDisposable)

        ScreenRegistry.tabIndex
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { index ->
                navigateToIndex(this, index)
            }.addTo(compositeDisposable)

        // POST_NOTIFICATIONS is a runtime permission only from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            val permission = Manifest.permission.POST_NOTIFICATIONS
            if (!(permissions.isPermissionGranted(permission))) {
                Observable.just("")
                    .map(PermissionPrefetcher(permissions, arrayOf(permission)))
                    .subscribe()
                    .addTo(compositeDisposable)
            }
        }
        viewModel.observeNavigationEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { controllerEntry ->
                val frag = controllerEntry.fragmentFactory() as p_2
                controllerEntry.screenParams?.let { params ->
                    frag.r1(Bundle().apply {
                        // The parameter object is stored under its own class name, so the
                        // receiving screen looks it up by that type.
                        putParcelable(params::class.java.name, params)
                    })
                }
                // Screens are added to the child manager of the last fragment when one exists,
                // otherwise to the activity's manager.
                val fm =
                    supportFragmentManager.c.f().lastOrNull()?.s0()
                        ?: supportFragmentManager
                if (controllerEntry is HomeNavigationController.NavEntry.FragmentNavEntry) {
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

        viewModel.observeStale()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    // A stale app restarts its task from this activity's component and clears
                    // every activity in the affinity.
                    startActivity(Intent.makeRestartActivityTask(intent?.component))
                    finishAffinity()
                }
            }.addTo(compositeDisposable)

        lifecycleScope.launch {
            viewModel.observeNavigations().collect(NotificationStateHandler(this@MainActivity, this))
        }

        val app = application as App
        app.observeLifecycle(appLifecycleObserver)
        // Notifications are handled both at launch and in onNewIntent for a running activity.
        intent?.let { handleNotificationIntent(it) }
        // A blocking deeplink is handed to the view model instead of the root fragment
        deeplinkAction?.let { action ->
            if (action.isBlocking()) {
                viewModel.handleDeeplink(action)
            }
        }

        onBackPressedDispatcher.b(backCallback)
    }

    override fun onDestroy() {
        flexibleUpdateHandler = null
        val app = application as App
        // The observer is removed on the main dispatcher; immediate runs it at once when onDestroy
        // is already on the main thread.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            app.removeAppLifecyleObserver(appLifecycleObserver)
        }
        backCallback.b()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleNotificationIntent(it) }

        val action = intent?.getParcelableExtra<NavigationTarget>("extra_deeplink_forward_action")
        if (action != null) {
            deeplinkAction = action
            // A new deeplink resets the navigator to the first index with its default options.
            fragmentNavigator.b(0, fragmentNavigator.a)
        }
    }

    override fun onPause() {
        // Set in both onPause and onStop and cleared only in onResume.
        inBackground = true
        super.onPause()
    }

    override fun onResume() {
        inBackground = false
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate to decide whether the saved fragment stacks are restored.
        outState.putBoolean("has_changed_orientation", isChangingConfigurations)
        outState.putInt(ec.a_2.m, fragmentNavigator.g)
        outState.putInt(ec.a_2.n, fragmentNavigator.e)
        val currentFrag = fragmentNavigator.f()
        if (currentFrag != null) {
            outState.putString(ec.a_2.o, currentFrag.U)
        }
        try {
            // Each stack is saved as an inner array of fragment tags, in stack order, inside one
            // outer array.
            val globalStackList = JSONArray()
            for (stack in fragmentNavigator.f) {
                val fragmentTagStack = JSONArray()
                for (tag in stack) {
                    fragmentTagStack.put(tag)
                }
                globalStackList.put(fragmentTagStack)
            }

            outState.putString(ec.a_2.p, globalStackList.toString())
        } catch (e: Throwable) {
            // The fragment stacks are left out of the saved state
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        inBackground = true
        super.onStop()
    }

    fun handleNotificationIntent(intent: Intent) {
        if (intent.hasExtra("type")) {
            val stringExtra = intent.getStringExtra("type")
            if (stringExtra != null) {
                // valueOf throws on a type name that is not a NotificationType constant.
                val type = NotificationType.valueOf(stringExtra)
                // Without a map under "meta" the notification is ignored.
                val meta = intent.getSerializableExtra("meta") as? Map<*, *>
                if (meta != null) {
                    viewModel.onNotificationReceived(type, meta)
                }
            }
        }
    }

    private val appLifecycleObserver = object : androidx.lifecycle.e_2 {
        override fun n1(owner: u_2) {
            // Failures are swallowed so a lifecycle callback never crashes the app.
            try {
                viewModel.checkStaleness()
            } catch (_: Exception) {
            }
        }

        override fun P2(owner: u_2) {
            try {
                viewModel.recordRefreshTime()
            } catch (_: Exception) {
            }
        }
    }

    internal class NotificationStateHandler(private val activity: MainActivity, private val scope: CoroutineScope): FlowCollector<PendingNavigation> {
        override suspend fun emit(value: PendingNavigation) {
            val controllerEntry = value.entry
            val frag = controllerEntry.fragmentFactory() as p_2
            controllerEntry.screenParams?.let { params ->
                frag.r1(Bundle().apply {
                    putParcelable(params::class.java.name, params)
                })
            }
            // Keyboard dialogs are weak references; cleared ones are skipped and dismiss errors
            // ignored.
            for(dialog in KeyboardDialogs.dialogs) {
                try {
                    if (dialog.get()?.isShowing ?: false) {
                        dialog.get()?.dismiss()
                    }
                } catch (_: Exception) {}
            }
            dismissDialogFragments(activity.supportFragmentManager)
            // Bottom sheets are left out, so they neither handle the notification nor count when
            // measuring stack depth.
            val fragments = activity.supportFragmentManager.c.f()
                .filter { it !is com.google.android.material.bottomsheet.c_2 }
            // The topmost fragment that supports the notification type handles it
            val handlingFragment = fragments
                .filterIsInstance<ParcelableBase>()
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
                    .indexOfFirst { fragment -> fragment is ParcelableBase && fragment.id == targetId }
                // Zero means the handling fragment is already on top and -1 means it was not
                // found, so only a positive count pops the stack.
                if (indexStack > 0) {
                    navigateToIndex(activity, indexStack)
                }
                return
            }

            // With no fragment handling the type, the entry's screen is shown from the activity's
            // manager.
            if (controllerEntry is HomeNavigationController.NavEntry.FragmentNavEntry) {
                val fm = activity.supportFragmentManager
                showFragment(activity, fm, frag, controllerEntry.options)
            }
        }

    }
}
