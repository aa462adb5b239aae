package selection

/** The activity selection screen's view model, as the fragment names it. */
typealias ActivitySelectionModel = activityselection2.ActivitySelectionViewModel
