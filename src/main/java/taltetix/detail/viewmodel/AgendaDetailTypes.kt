package taltetix.detail.viewmodel

import agenda.data.TalteTixItemInfo

/** The item's own agenda row. */
internal val TalteTixItemInfo.agenda get() = dataInfo
