package app.profile.display

/** Where a display profile screen loads its profiles from (the screen's builders take it under these names). */
typealias DisplayProfileSource = DisplayProfileRepo
typealias ProfileRepository = DisplayProfileRepo

/** A loader of profile details; [DisplayProfileRepo] is the one the program uses. */
interface DetailsData
