package com.norrovan.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.runner.lifecycle.Stage
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.ALL_ROUTES
import stubserver.Routes
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * Starts the stand-in servers for a test and points the app at them: the base URL setting
 * (system property "app.baseUrl") is the local server, and the Android Keystore the session store
 * needs is the in-memory one.
 */
class StandInServerRule(private val routes: List<Routes> = ALL_ROUTES) : ExternalResource() {
    lateinit var server: StubServer
        private set

    public override fun before() {
        FakeAndroidKeyStore.install()
        server = StubServer(routes).start()
        System.setProperty("app.baseUrl", server.baseUrl)
    }

    public override fun after() {
        System.clearProperty("app.baseUrl")
        server.stop()
    }
}

/**
 * Runs the main looper until [done] holds, for at most [timeoutMs] of Robolectric's clock and at least
 * as long in real time, so that work on other threads (the HTTP calls) gets its time on a slow machine.
 */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    var waited = 0L
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && (waited < timeoutMs || System.currentTimeMillis() < end)) {
        if (waited < timeoutMs) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
        Thread.sleep(5)
        waited += 50
    }
    return done()
}

/** The activity [from] has started next, if any, as its class. */
fun nextStartedActivity(from: Activity): Class<*>? =
    shadowOf(from).peekNextStartedActivity()?.component?.className?.let { Class.forName(it) }

/** The texts of the views of [root] that are shown, in layout order. */
fun visibleTexts(root: View): List<String> = buildList {
    fun walk(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
}

/**
 * The runner for tests that start the real App. Before Robolectric creates the application, it
 * installs the in-memory keystore that the session store needs in onCreate, and gives the host an
 * emulator's fingerprint, as App's root check skips emulators.
 */
class AppTestRunner(testClass: Class<*>) : org.robolectric.RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: org.robolectric.internal.bytecode.Sandbox, method: org.junit.runners.model.FrameworkMethod,
                            bootstrappedMethod: java.lang.reflect.Method) {
        val keyStore = sandbox.bootstrappedClass<Any>(FakeAndroidKeyStore::class.java)
        keyStore.getMethod("install").invoke(keyStore.getField("INSTANCE").get(null))
        sandbox.bootstrappedClass<Any>(org.robolectric.shadows.ShadowBuild::class.java)
            .getMethod("setFingerprint", String::class.java).invoke(null, "generic/robolectric")
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * The app's own object graph (AppComponent) on the stand-in server, signed in with the [index]th
 * account of accounts.json through its own session store, and the registration's configuration
 * loaded as the start loads it (StartRoutes and LoginRoutes must be registered).
 */
fun signedInComponent(token: String = "t-1", index: Int = 0): app.di.AppComponent {
    val component = app.di.AppComponent(androidx.test.core.app.ApplicationProvider.getApplicationContext())
    val account = stubserver.LoginRoutes.accounts[index]
    stubserver.LoginRoutes.sessions[token] = account
    val session = component.appDataStoreHolder.get()
    session.saveLogin(app.event.model.AuthToken(token), com.norrovan.core.classes.LoginParticipantData(account.id, emptyList()))
    session.setRegParticipant(component.moshi().adapter(com.norrovan.core.classes.RegParticipant::class.java).fromJsonValue(account.participant))
    kotlinx.coroutines.runBlocking { component.configRepoProvider.get().fetchConfigsAsync(this, "possible24") }
    return component
}

/**
 * The stand-in servers for a test that starts the real App (a test class with
 * @LazyApplication(ON), so the App starts after them). RootBeer looks at the host, whose `su` it
 * takes for a rooted device; the simulated device is an emulator build, which App's root check
 * leaves out. [signIn] stores the log-in of an accounts.json account in the App's session store.
 */
class AppStartRule(routes: List<Routes> = ALL_ROUTES) : ExternalResource() {
    val servers = StandInServerRule(routes)
    val application get() = androidx.test.core.app.ApplicationProvider.getApplicationContext<com.norrovan.App>()
    val component get() = application.generatedComponent() as app.di.AppComponent

    public override fun before() {
        servers.before()
        org.robolectric.shadows.ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/robolectric")
    }

    /** Closes every screen the test left open, so that none reacts to the next test's navigation. */
    public override fun after() {
        val monitor = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        val stages = listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED)
        stages.forEach { stage ->
            monitor.getActivitiesInStage(stage).toList().forEach { activity ->
                runCatching {
                    if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(activity)
                    if (stage in stages.take(3)) instrumentation.callActivityOnStop(activity)
                    instrumentation.callActivityOnDestroy(activity)
                    // As the device does after onDestroy, its views leave the window: a snackbar still shown leaves the
                    // process-wide snackbar queue, where the next test's would wait, held weakly, and a GC could drop it.
                    activity.windowManager.removeViewImmediate(activity.window.decorView)
                }
            }
        }
        // Runs what the closing left queued: Compose's main dispatcher, shared by the tests of a class,
        // waits for its queued run and would wait forever if the looper's reset dropped it.
        ShadowLooper.idleMainLooper()
        servers.after()
    }

    fun signIn(token: String = "t-1", index: Int = 0) {
        val account = stubserver.LoginRoutes.accounts[index]
        stubserver.LoginRoutes.sessions[token] = account
        application.appDataStore.saveLogin(app.event.model.AuthToken(token), component.moshi().adapter(com.norrovan.core.classes.LoginParticipantData::class.java)
            .fromJsonValue(mapOf("id" to account.id, "participantRoles" to account.roles))!!)
        application.appDataStore.setRegParticipant(component.moshi().adapter(com.norrovan.core.classes.RegParticipant::class.java).fromJsonValue(account.participant)!!)
    }

    /**
     * The [index]th account signed in, the program started from LaunchActivity: the main screen it
     * opens, once the event's dashboard shows its lists. Jobs go on from here through the app's own views.
     */
    fun mainScreen(token: String = "t-1", index: Int = 0): com.norrovan.feature.main.MainActivity {
        signIn(token, index)
        val launch = org.robolectric.Robolectric.buildActivity(com.norrovan.launch.LaunchActivity::class.java).setup().get()
        check(idleUntil { nextStartedActivity(launch) == com.norrovan.feature.main.MainActivity::class.java }) { "main screen" }
        val main = org.robolectric.Robolectric.buildActivity(com.norrovan.feature.main.MainActivity::class.java, shadowOf(launch).nextStartedActivity)
            .setup().get()
        check(idleUntil(60_000) { shown(main.window.decorView, beyondordinary.events.mobile.possible.R.id.flDashboardDataFragmentContainer)
            .any { allViews(it).any { v -> v.isShown && v is androidx.recyclerview.widget.RecyclerView && v.childCount > 0 } } }) { "dashboard" }
        return main
    }

    /**
     * The event's Explore actions: its feedback card and [actionType], the program started and that
     * action tapped on the Explore tab: the main screen's root.
     */
    @Suppress("UNCHECKED_CAST")
    fun exploreAction(actionType: String): View {
        val event = stubserver.AgendaRoutes.events.getValue("ev-100")
        event["eventActions"] = (event["eventActions"] as List<Map<String, Any?>>).filter { it["dashboardActionType"] == "FEEDBACK" } +
            mapOf("dashboardActionType" to actionType, "displayOrder" to 9, "entityId" to null, "metadata" to emptyMap<String, Any>())
        val root = mainScreen().window.decorView
        val tabs = beyondordinary.events.mobile.possible.R.id.rvTabs
        check(idleUntil(60_000) { shown(root, tabs).any { "Explore" in visibleTexts(it) } }) { "tabs: ${visibleTexts(root)}" }
        (shown(root, tabs).single() as ViewGroup).let { t -> (0 until t.childCount).map(t::getChildAt) }.single { "Explore" in visibleTexts(it) }.performClick()
        val actions = beyondordinary.events.mobile.possible.R.id.rvExploreActions
        check(idleUntil(60_000) { shown(root, actions).any { (it as ViewGroup).childCount > 0 } }) { "explore: ${visibleTexts(root)}" }
        (shown(root, actions).single() as ViewGroup).getChildAt(0).performClick()
        return root
    }

    /** [link] tapped: its browsable view intent names no class, and starts the activity the package manager resolves it to. */
    fun receive(link: String): Activity {
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(android.content.Intent.CATEGORY_BROWSABLE)
        val info = checkNotNull(application.packageManager.resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)) { "nothing resolves $link" }.activityInfo
        return org.robolectric.Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), intent.setClassName(info.packageName, info.name)).setup().get()
    }

    /** Signed in, [link] followed: the receiver opens the start with it, and the start the main screen it gives. */
    fun follow(link: String): com.norrovan.feature.main.MainActivity {
        signIn()
        val receiver = receive(link)
        check(idleUntil { nextStartedActivity(receiver) == com.norrovan.launch.LaunchActivity::class.java }) { "start" }
        val launch = org.robolectric.Robolectric.buildActivity(com.norrovan.launch.LaunchActivity::class.java, shadowOf(receiver).nextStartedActivity).setup().get()
        check(idleUntil(60_000) { nextStartedActivity(launch) == com.norrovan.feature.main.MainActivity::class.java }) { "main screen" }
        return org.robolectric.Robolectric.buildActivity(com.norrovan.feature.main.MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    /** The program started and the profile picture on the dashboard tapped: the main screen, once More lists its items. */
    fun moreScreen(): com.norrovan.feature.main.MainActivity = mainScreen().also { main ->
        val root = main.window.decorView
        shown(root, beyondordinary.events.mobile.possible.R.id.ivProfileImage).last().performClick()
        check(idleUntil(60_000) { shown(root, beyondordinary.events.mobile.possible.R.id.rvItems).any { (it as ViewGroup).childCount > 0 } }) { "more" }
    }

    /**
     * Ada's program prog-1 with one on-going timeline step, [type] for [entityId], the program started
     * and the step's button tapped on the dashboard: the main screen.
     */
    @Suppress("UNCHECKED_CAST")
    fun timelineStep(type: String, entityId: String = "np-1001"): com.norrovan.feature.main.MainActivity {
        val program = (stubserver.AgendaRoutes.events.getValue("ev-100")["programs"] as List<MutableMap<String, Any?>>).single { it["id"] == "prog-1" }
        program["timelineActions"] = listOf(mapOf("displayOrder" to 1, "actions" to listOf(mapOf("dashboardActionType" to type,
            "displayOrder" to 1, "appliesTo" to "MEETING_PARTICIPANT", "metadata" to emptyMap<String, Any>(), "activityStatus" to "NOT_COMPLETED",
            "activityAction" to "VIEW", "entityId" to entityId, "stateStatus" to "ON_GOING", "time" to mapOf("timeFrom" to "2025-06-02 09:00:00",
            "timeTo" to "2025-06-30 18:00:00", "timeZone" to "Europe/London", "timeZoneDisplayStr" to "BST")))))
        val main = mainScreen()
        val root = main.window.decorView
        val step = beyondordinary.events.mobile.possible.R.id.viewActionButton
        check(idleUntil(60_000) { shown(root, step).isNotEmpty() }) { "timeline step: ${visibleTexts(root)}" }
        shown(root, step).single().performClick()
        return main
    }
}

/** The edit texts shown under [view], in layout order. */
fun editTexts(view: View): List<android.widget.EditText> = when {
    !view.isShown -> emptyList()
    view is android.widget.EditText -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The shown dynamic form's field under [root] whose label starts with [label]. */
fun formField(root: View, label: String): View =
    (shown(root, beyondordinary.events.mobile.possible.R.id.llDynamicFormFormContainer).single() as ViewGroup).let { form ->
        (0 until form.childCount).map(form::getChildAt).single { visibleTexts(it).firstOrNull()?.startsWith(label) == true }
    }

/** Types [text] into the form field [label] under [root], as the user does. */
fun typeInto(root: View, label: String, text: String) = editTexts(formField(root, label)).single().run {
    requestFocus()
    setText(text)
}

/** Idles until a dynamic form under [root] shows its fields. */
fun formShown(root: View) = idleUntil(60_000) {
    shown(root, beyondordinary.events.mobile.possible.R.id.llDynamicFormFormContainer).any { (it as ViewGroup).childCount > 0 }
}

/** [view] and all views under it. */
fun allViews(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

/** The camera sees [code]'s QR: what ZXing reads from it goes where the decoder thread hands results to the scanner view. */
fun scan(root: View, code: String) {
    val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200)
    val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) 0xFF000000.toInt() else -1 }
    val read = com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(com.google.zxing.RGBLuminanceSource(200, 200, pixels))))
    val view = allViews(root).filterIsInstance<com.journeyapps.barcodescanner.BarcodeView>().single { it.isShown }
    val results = com.journeyapps.barcodescanner.BarcodeView::class.java.getDeclaredField("resultCallback").apply { isAccessible = true }.get(view) as android.os.Handler.Callback
    results.handleMessage(android.os.Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded, com.journeyapps.barcodescanner.BarcodeResult(read, null)))
}

/** The shown views with [id] under [view], outermost first. */
fun shown(view: View, id: Int): List<View> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> listOfNotNull(view.takeIf { it.id == id }) + (0 until view.childCount).flatMap { shown(view.getChildAt(it), id) }
    else -> listOfNotNull(view.takeIf { it.id == id })
}

/** The upload sheet's [option] is tapped on [main]; the file picker it starts, for [type], answers with [file]. */
fun pickFile(main: Activity, option: Int, type: String, file: java.io.File) {
    check(idleUntil(30_000) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(option)?.isShown == true }) { "upload options" }
    while (shadowOf(main).nextStartedActivityForResult != null) Unit // earlier requests (the start's notification permission)
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
    check(idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }) { "file picker" }
    val request = shadowOf(main).nextStartedActivityForResult
    org.junit.Assert.assertEquals(android.content.Intent.ACTION_GET_CONTENT to type, request.intent.action to request.intent.type)
    shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
}
