package app.agenda2

import acceptreject.AcceptRejectListViewModel

/** Requests still to answer of all scheduled ones (AgendaCounts(pendingCount, totalCount)). */
typealias AgendaCounts = AcceptRejectListViewModel.Counts
