/*
 * Sends Firebase Analytics events that carry a shared set of base parameters. init must run first
 * and fills three shared mutable fields; until then logAction drops every event and
 * buildBaseParams returns an empty map. Each logAction call builds a Bundle on a background
 * coroutine. The base parameters come first, the caller's string parameters override base keys of
 * the same name, and the boolean parameters are added last. Failures while building or logging are
 * printed rather than thrown to the caller.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.session2.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import app.flavour.FlavourDataProviderType

object AnalyticsLogger {

    var analytics: FirebaseAnalytics? = null
    var participant: SessionManager? = null
    var config: FlavourDataProviderType? = null

    fun buildBaseParams(withClickAction: Boolean): Map<String, String> {
        val currentConfig = config
        // Without a config nothing is added, not even the participant id, so the event carries
        // only the caller's parameters.
        if (currentConfig == null) return emptyMap()
        val baseParams = LinkedHashMap<String, String>()
        // The participant key is present only when a session manager exists and it returns a
        // non-null token.
        participant?.getSessionToken()?.let {
            baseParams[AnalyticsParam.PARTICIPANT_ID.getDisplayName()] = it
        }
        baseParams[AnalyticsParam.REG_KEY.getDisplayName()] = currentConfig.regKey()
        baseParams[AnalyticsParam.ENVIRONMENT.getDisplayName()] = currentConfig.baseUrl()
        baseParams[AnalyticsParam.APP_VERSION.getDisplayName()] = currentConfig.appVersion()
        baseParams[AnalyticsParam.DEVICE_INFO.getDisplayName()] = "android"
        // Screen views pass true by default, so they also get "action" = "clicked" unless the
        // caller's params override it.
        if (withClickAction) {
            baseParams[AnalyticsParam.ACTION.getDisplayName()] = ActionType.CLICKED.getDisplayName()
        }
        return baseParams
    }

    fun init(analytics: FirebaseAnalytics, participant: SessionManager, config: FlavourDataProviderType) {
        this.analytics = analytics
        this.participant = participant
        this.config = config
    }

    fun logAction(
        eventName: String,
        params: Map<String, String> = mutableMapOf(),
        booleanParams: Map<String, Boolean> = mutableMapOf(),
        withClickAction: Boolean = true,
    ) {
        // The instance is captured now, but buildBaseParams runs inside the coroutine, so it reads
        // participant and config when the coroutine runs, not when this call is made.
        val analytics = analytics ?: return

        GlobalScope.launch(Dispatchers.Default + NonCancellable) {
            try {
                val bundle = Bundle()

                // For example, params of action → "viewed" replaces the base "clicked", because
                // putAll runs after the base map is built.
                buildBaseParams(withClickAction).toMutableMap().apply { putAll(params) }.forEach { (key, value) ->
                    bundle.putString(key, value)
                }

                // Booleans go in as strings, so true is logged as "true". A boolean key that
                // matches an earlier key overwrites it.
                booleanParams.forEach { (key, value) ->
                    bundle.putString(key, value.toString())
                }

                analytics.logEvent(eventName, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/** Logs a screen view of the screen named [screenName]. */
fun logScreenView(screenName: String) = AnalyticsLogger.logAction(
    AnalyticsParam.SCREEN_VIEW.displayName, mapOf(AnalyticsParam.SCREEN_NAME.displayName to screenName)
)
