package com.norrovan

import com.norrovan.feature.main.MainActivity
import com.norrovan.testing.AppStartRule
import kotlinx.coroutines.runBlocking
import com.norrovan.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild

/** The process start, with a stored log-in and on a rooted device. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    @get:Rule val start = AppStartRule()

    /**
     * App starts again with Ada's log-in and the event's config stored, and a notification's tap
     * opens the home without the launch screen: App's session observers refresh her details.
     */
    @Test
    fun aStartWithAStoredLogInRefreshesTheParticipant() {
        start.signIn()
        runBlocking { start.component.configRepoProvider.get().fetchConfigsAsync(this, "possible24") }
        startUpProvider()
        start.application.onCreate()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue("basic detail", idleUntil(30_000) {
            start.servers.server.received.any { it.path == "registrationParticipant/basicDetail/lp-1001" }
        })
    }

    /** A rooted phone that is no emulator is refused before anything starts. */
    @Test
    fun aRootedDeviceIsRefused() {
        ShadowBuild.setFingerprint("google/raven/raven:14/UQ1A/1:user/release-keys")
        ShadowBuild.setTags("test-keys")
        val refused = runCatching { start.application }.exceptionOrNull()
        assertEquals("Device is rooted", generateSequence(refused) { it.cause }.lastOrNull()?.message)
    }
}

/**
 * The manifest's start-up provider, which the platform creates before App and Robolectric leaves
 * out: it starts ProcessLifecycleOwner (the session observers' and the home's process lifecycle).
 * The owner and the initializer are static, so each test gets them as a new process would.
 */
internal fun startUpProvider() {
    val owner = ProcessLifecycleOwner.get()
    mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(owner))
        .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value) }
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java, "beyondordinary.events.mobile.possible.androidx-startup")
}
