/*
 * Exposes notification details state as a StateFlow and starts loading for a given SectionParcel.
 */
package notificationdetails.ui

import app.navigation.SectionParcel
import kotlinx.coroutines.flow.StateFlow
import notificationdetails.ui.NotificationDetailsViewModel.NotificationDetailsState

interface NotificationDetailsContract {

    val uiState: StateFlow<NotificationDetailsState>

    fun start(section: SectionParcel)
}
