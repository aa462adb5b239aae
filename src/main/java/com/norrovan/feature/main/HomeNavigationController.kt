/*
 * Keeps the home tab's back stack and turns routes, notifications and deep links into animated
 * fragment transitions. Push and present build a FragNav entry with a slide or slide-up animation,
 * put it on the stack and post it to the event bus behind observeNavigationEvents. Notification
 * navigations also go on the stack but are emitted on the pending-navigation shared flow instead.
 * Separately, recordRefreshTime snapshots the session's last-active time and checkStaleness
 * compares later values against it to raise a stale signal.
 */
package com.norrovan.feature.main

import androidx.fragment.app.Fragment
import beyondordinary.events.mobile.possible.R
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.norrovan.navigation.NotificationType
import com.squareup.moshi.Moshi
import participation.status.ParticipationStatusSource
import com.jakewharton.rxrelay3.PublishRelay
import events.EventBus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.navigation.DeliveryType
import notification.builders.NotificationBuilderFactory
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import app.session2.SessionManager
import app.ui.state.ParcelableBase
import app.ui.NavigationTarget
import app.ui.ScopedViewModel
import app.ui.SharedElementConfig
import java.util.Stack
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class HomeNavigationController(
    private val builderFactory: NotificationBuilderFactory,
    private val navigationStore: SessionManager,
    moshi: Moshi,
    private val globalDeeplinkConsumers: Map<Class<*>, @JvmSuppressWildcards Provider<ParticipationStatusSource>>
) : ScopedViewModel(), HomeNavigation {
    /**
     * Popping only changes this stack and posts no event.
     */
    private val backStack = Stack<NavEntry>()

    /**
     * The new screen slides in from the right and slides out to the right when popped, while the
     * screen beneath does not animate.
     */
    private val slideOptions = FragNavTransactionOptions.newBuilder()
        .customAnimations(
            R.anim.slide_in_from_right,
            R.anim.no_anim,
            R.anim.no_anim,
            R.anim.slide_out_to_right
        ).build()

    override val fadeOptions = FragNavTransactionOptions.newBuilder()
        .customAnimations(
            R.anim.fade_in_fast,
            R.anim.fade_out_fast,
            R.anim.fade_in_fast,
            R.anim.fade_out_fast
        ).build()

    /**
     * The new screen enters with slide_in_up, and the screen under it uses no_anim both ways.
     */
    private val slideUpOptions = FragNavTransactionOptions.newBuilder()
        .customAnimations(
            R.anim.slide_in_up,
            R.anim.no_anim,
            R.anim.no_anim,
            R.anim.slide_in_bottom
        ).build()

    private val navigationEvents = EventBus<NavEntry>()

    // -1 until a refresh time has been recorded
    private var lastRefreshTime: Long = -1L
    private val staleSignal = PublishRelay.create<Boolean>()
    private val staleFlow = ObservableHide(staleSignal)

    /**
     * When a collector lags, this buffers one item and replaces it with the newest, so tryEmit
     * never suspends or fails; with no collector at all, emissions are lost.
     */
    private val pendingNavigations: MutableSharedFlow<PendingNavigation> = MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    sealed interface NavEntry {
        val fragmentProvider: () -> Fragment
        val parcel: ParcelableBase?

        data class FragNav(
            override val fragmentProvider: () -> Fragment,
            val options: FragNavTransactionOptions,
            override val parcel: ParcelableBase?
        ) : NavEntry
    }

    override fun pushHomeScreen(newHomeScreenRoute: SharedElementConfig) = pushNavEntry(
        NavEntry.FragNav(
            fragmentProvider = newHomeScreenRoute.fragmentProvider,
            options = slideOptions,
            parcel = newHomeScreenRoute.transitionConfig
        )
    )

    override fun presentHomeScreen(newHomeScreenRoute: SharedElementConfig) = pushNavEntry(
        NavEntry.FragNav(
            fragmentProvider = newHomeScreenRoute.fragmentProvider,
            options = slideUpOptions,
            parcel = newHomeScreenRoute.transitionConfig
        )
    )

    override fun navigateFromNotification(
        type: NotificationType,
        params: Map<Any, Any>?
    ) {
        val builder = builderFactory.getBuilder(type)
        // Null params are built as an empty map, but PendingNavigation still receives the
        // original, possibly null, map; a null build result returns before the stack is touched.
        val vanish = builder.build(params ?: emptyMap()) ?: return
        // The descriptor's delivery type picks the animation: Present slides up, Push slides in
        // from the right.
        val options = when (builder.getDescriptor().type) {
            DeliveryType.Present -> slideUpOptions
            DeliveryType.Push -> slideOptions
        }
        val nextEntry = NavEntry.FragNav(
            fragmentProvider = vanish.fragmentProvider,
            options = options,
            parcel = vanish.transitionConfig
        )
        backStack.push(nextEntry)
        // Unlike pushNavEntry, this posts nothing to the event bus, so only observeNavigations
        // collectors see this entry.
        pendingNavigations.tryEmit(PendingNavigation(nextEntry, builder.getDescriptor(), params, type))
    }

    override fun popEntry(): NavEntry? {
        // Returns null on an empty stack instead of throwing EmptyStackException.
        return if (backStack.isNotEmpty()) backStack.pop() else null
    }

    override fun popEntries(
        forCount: Int
    ) {
        // Pops at most forCount entries; zero or negative counts do nothing, and counts beyond the
        // stack size stop having effect once it is empty.
        for (i in 0 until forCount) {
            if (backStack.isNotEmpty()) backStack.pop()
        }
    }

    private fun pushNavEntry(navEntry: NavEntry)  {
        backStack.push(navEntry)
        navigationEvents.post(navEntry)
    }

    override fun observeNavigations(): SharedFlow<PendingNavigation> = pendingNavigations.asSharedFlow()

    override fun observeNavigationEvents(): ObservableHide<NavEntry> = ObservableHide(navigationEvents)

    override fun observeStale(): ObservableHide<Boolean> = staleFlow

    override fun recordRefreshTime() {
        lastRefreshTime = navigationStore.lastActive
    }

    override fun checkStaleness() {
        // Fires only once a refresh time exists and strictly more than 21,600,000 ms have passed:
        // recorded 1,000 with lastActive 21,601,001 emits true, but 21,601,000 does not.
        if(lastRefreshTime != -1L && navigationStore.lastActive - lastRefreshTime > TimeUnit.HOURS.toMillis(6)) {
            staleSignal.accept(true)
        }
    }

    override fun handleDeeplink(target: NavigationTarget) {
        // Lookup uses the target's exact runtime class, so a subclass without its own key is
        // ignored; a null participation also ends silently.
        val participationSource = globalDeeplinkConsumers[target::class.java] ?: return
        val participation = participationSource.get().resolveParticipation(target) ?: return
        when (participationSource.get().defaultState.type) {
            DeliveryType.Present -> presentHomeScreen(object : SharedElementConfig(participation) {})
            DeliveryType.Push -> pushHomeScreen(object : SharedElementConfig(participation) {})
        }
    }
}
