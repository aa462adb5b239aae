package taltetix.viewmodel

typealias DivisionSwitchClickHandler = (TalteTixViewModel.TalteTixDivisionCellViewModel) -> Unit
