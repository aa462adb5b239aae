package app.fragment.factory

import android.os.Parcelable
import app.ui.SharedElementConfig
import relay.ClickRelay

/**
 * Holds process-wide relays, so every subscriber in the app shares these same streams.
 */
object ScreenRegistry {
    val mainScreens: ClickRelay<SharedElementConfig> = ClickRelay()
    val dialogScreens: ClickRelay<SharedElementConfig> = ClickRelay()
    val tabIndex: ClickRelay<Int> = ClickRelay()
    val activityRequests: ClickRelay<Parcelable> = ClickRelay()
}
