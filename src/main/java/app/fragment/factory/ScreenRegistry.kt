/*
 * Process-wide PublishRelays for main and dialog screen configs, tab indexes and activity
 * requests; a value reaches only subscribers present when it is emitted.
 */
package app.fragment.factory

import android.os.Parcelable
import app.ui.SharedElementConfig
import com.jakewharton.rxrelay3.PublishRelay

object ScreenRegistry {
    val mainScreens: PublishRelay<SharedElementConfig> = PublishRelay.create()
    val dialogScreens: PublishRelay<SharedElementConfig> = PublishRelay.create()
    val tabIndex: PublishRelay<Int> = PublishRelay.create()
    val activityRequests: PublishRelay<Parcelable> = PublishRelay.create()
}
