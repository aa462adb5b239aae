package app.exhibitor

/** Other names the exhibitor list's files give its repository, user data and scheduled visits. */
typealias ExhibitorRepoImpl = ExhibitorRepo
typealias ExhibitorUserData = ExhibitorUserChangeableData
typealias AddToScheduleAgendaWithElapsed = AddToScheduleAgendaParcelWithElapsedState
