package activityselection2

/** The activity selection view model, as its presenter steps name it. */
typealias AssociateProgramActivitySelectionViewModel = ActivitySelectionViewModel
