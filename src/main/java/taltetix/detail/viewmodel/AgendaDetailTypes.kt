package taltetix.detail.viewmodel

import agenda.data.TalteTixItemInfo

/** The name the detail screen asks the view-model factory for. */
typealias AgendaDetailViewModel = TalteTixDetailViewModel

/** The item's own agenda row. */
internal val TalteTixItemInfo.agenda get() = dataInfo
