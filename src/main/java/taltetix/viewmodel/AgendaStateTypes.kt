package taltetix.viewmodel

import app.event.cache.EventSettings
import app.screens.PluginScreenProvider

/** The agenda list's state types, which the pipeline steps name without their view model. */
typealias ViewState = TalteTixViewModel.ViewState
typealias FilteredTalteTixListInfo = TalteTixViewModel.FilteredTalteTixListInfo
typealias SectionCreatorModeAndFilteredList = TalteTixViewModel.SectionCreatorModeAndFilteredList
typealias CellViewModelsMapByDayInfo = TalteTixViewModel.CellViewModelsMapByDayInfo
typealias AllAgendasWithTalteTixGrouping = TalteTixViewModel.AllAgendasWithTalteTixGrouping
typealias AllDivisionsWithActiveAgendaList = TalteTixViewModel.AllDivisionsWithActiveAgendaList
typealias TalteTixDivisionCellViewModel = TalteTixViewModel.TalteTixDivisionCellViewModel
typealias TalteTixDayItemCellViewModel = TalteTixViewModel.TalteTixDayItemCellViewModel
typealias DivisionSwitchClickHandler = (TalteTixViewModel.TalteTixDivisionCellViewModel) -> Unit
typealias IEventPreferences = EventSettings
typealias LoadingState = PluginScreenProvider
