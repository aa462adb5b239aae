package app.profile.display

/** A loader of profile details; [DisplayProfileRepo] is the one the program uses. */
interface DetailsData
