/*
 * Declares the home tab's navigation contract: pushing or presenting routes, popping the back
 * stack, and sending notifications and deep links to screens. Observers get navigations through
 * two channels, an Rx stream of entries and a coroutine flow of pending navigations, plus a stale
 * stream driven by recordRefreshTime and checkStaleness.
 */
package com.norrovan.feature.main

import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.norrovan.navigation.NotificationType
import kotlinx.coroutines.flow.SharedFlow
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import app.ui.NavigationTarget
import app.ui.SharedElementConfig

interface HomeNavigation {
    fun pushHomeScreen(newHomeScreenRoute: SharedElementConfig)
    fun popEntry(): HomeNavigationController.NavEntry?
    fun popEntries(forCount: Int)
    fun observeNavigationEvents(): ObservableHide<HomeNavigationController.NavEntry>
    fun presentHomeScreen(newHomeScreenRoute: SharedElementConfig)
    val fadeOptions: FragNavTransactionOptions
    fun observeNavigations(): SharedFlow<PendingNavigation>
    fun navigateFromNotification(type: NotificationType, consumer: Map<Any, Any>?)
    fun checkStaleness()
    fun recordRefreshTime()
    fun observeStale(): ObservableHide<Boolean>
    fun handleDeeplink(target: NavigationTarget)
}
