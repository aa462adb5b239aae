package taltetix.viewmodel

import app.screens.PluginScreenProvider

typealias DivisionSwitchClickHandler = (TalteTixViewModel.TalteTixDivisionCellViewModel) -> Unit
typealias LoadingState = PluginScreenProvider
