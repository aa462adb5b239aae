package taltetix.viewmodel

import app.event.cache.EventSettings
import app.screens.PluginScreenProvider

typealias DivisionSwitchClickHandler = (TalteTixViewModel.TalteTixDivisionCellViewModel) -> Unit
typealias IEventPreferences = EventSettings
typealias LoadingState = PluginScreenProvider
