package app.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How a screen is shown: pushed or presented */
sealed interface DeliveryType: Parcelable {
    /**
     * Parcelize data objects give each type a single instance, so reading one back yields that
     * instance.
     */
    @Parcelize
    data object Push : DeliveryType
    @Parcelize
    data object Present : DeliveryType
}
