package app.agendastate

import acceptreject.AcceptRejectListViewModel

/** The accept/reject list's state names as the agenda builders (app.agenda3) use them. */
object AgendaState {
    /** NoneScheduled, Pending and AllAccepted show the Accept All button hidden, enabled and disabled. */
    typealias SortingOptions = AcceptRejectListViewModel.SortingOptions
}
